package unnamed

/**
 * The end of a payment made in the payment portal: the status of the payments started from the app
 * is shown over the screen.
 */
object PaymentCompletedDestination : Destination()
