package unnamed

/**
 * A Destination that BaseNavigator opens nothing for.
 */
object NoOpDestinationCA : Destination()
