package unnamed

/**
 * The alternative subscription item web page.
 */
object ItemSubscriptionDestinationAlt : Destination()
