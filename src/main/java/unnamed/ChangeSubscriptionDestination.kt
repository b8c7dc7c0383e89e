package unnamed

/**
 * Opens the verification of a subscription change: the request carries the product codes to
 * change and their tracking items, sent once the change is verified.
 */
data class ChangeSubscriptionDestination(val request: ChangeSubscription) : Destination()
