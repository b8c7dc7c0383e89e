package unnamed

/**
 * The subscription item web page.
 */
object ItemSubscriptionDestination : Destination()
