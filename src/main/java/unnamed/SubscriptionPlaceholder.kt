package unnamed

/**
 * The subscription placeholder web page.
 */
object SubscriptionPlaceholder : Destination()
