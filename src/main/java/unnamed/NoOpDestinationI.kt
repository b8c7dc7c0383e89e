package unnamed

/**
 * A Destination that BaseNavigator opens nothing for.
 */
object NoOpDestinationI : Destination()
