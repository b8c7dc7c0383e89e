package unnamed

/**
 * A Destination that BaseNavigator opens nothing for.
 */
object NullRouteDestination : Destination()
