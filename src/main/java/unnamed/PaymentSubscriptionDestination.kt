package unnamed

/**
 * The payment screen for the selected line.
 */
object PaymentSubscriptionDestination : Destination()
