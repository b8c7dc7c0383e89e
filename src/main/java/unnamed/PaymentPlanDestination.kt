package unnamed

/**
 * The payment plan choice for an amount.
 */
data class PaymentPlanDestination(val invoice: SubscriptionLabel) : Destination()
