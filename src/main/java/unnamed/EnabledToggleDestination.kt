package unnamed

/**
 * Switches the navigation delegate on, without opening a screen.
 */
object EnabledToggleDestination : Destination()
