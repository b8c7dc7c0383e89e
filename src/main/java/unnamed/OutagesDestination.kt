package unnamed

/**
 * The outages page (deep link "storingen").
 */
object OutagesDestination : Destination()
