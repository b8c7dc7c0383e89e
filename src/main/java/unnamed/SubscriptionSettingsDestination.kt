package unnamed

/**
 * The settings of one linked subscription.
 */
data class SubscriptionSettingsDestination(val subscription: LinkedSubscription?) : Destination()
