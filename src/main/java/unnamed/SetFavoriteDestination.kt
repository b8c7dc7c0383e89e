package unnamed

/**
 * The screen that sets the favourite subscription.
 */
object SetFavoriteDestination : Destination()
