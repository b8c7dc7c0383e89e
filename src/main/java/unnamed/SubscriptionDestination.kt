package unnamed

/**
 * The subscription screen.
 */
object SubscriptionDestination : Destination()
