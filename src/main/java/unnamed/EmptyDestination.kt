package unnamed

/**
 * A generic empty destination.
 */
object EmptyDestination : Destination()
