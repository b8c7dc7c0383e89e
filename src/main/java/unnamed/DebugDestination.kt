package unnamed

/**
 * The debug screen.
 */
object DebugDestination : Destination()
