package unnamed

/**
 * The details of the subscription; isSubHome for a home (Thuis) subscription.
 */
data class SubscriptionDetailDestination(val isSubHome: Boolean) : Destination()
