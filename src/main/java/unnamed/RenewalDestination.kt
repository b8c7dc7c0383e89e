package unnamed

/**
 * The subscription renewal screen (deep link "renewal").
 */
object RenewalDestination : Destination()
