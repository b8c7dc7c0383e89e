package unnamed

/**
 * The app's own page in the store.
 */
object MarketDestination : Destination()
