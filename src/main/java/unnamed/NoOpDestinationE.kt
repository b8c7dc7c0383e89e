package unnamed

/**
 * A Destination that BaseNavigator opens nothing for.
 */
object NoOpDestinationE : Destination()
