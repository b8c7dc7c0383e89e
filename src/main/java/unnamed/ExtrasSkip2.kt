package unnamed

/**
 * A Destination that BaseNavigator opens nothing for.
 */
object ExtrasSkip2 : Destination()
