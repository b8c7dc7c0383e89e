package unnamed

/**
 * The screen that unlinks a subscription.
 */
object UnlinkSubscriptionDestination : Destination()
