package unnamed

/**
 * The More menu.
 */
object MoreDestination : Destination()
