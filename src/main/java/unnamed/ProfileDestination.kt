package unnamed

/**
 * The profile screen (deep link "profile").
 */
object ProfileDestination : Destination()
