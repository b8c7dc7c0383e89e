package unnamed

/**
 * The screen that postpones a payment.
 */
data class PostponeDestination(val invoice: SubscriptionLabel?) : Destination()
