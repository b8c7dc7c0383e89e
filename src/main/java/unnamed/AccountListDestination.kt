package unnamed

/**
 * The account list, reached from the avatar in a screen's header.
 */
object AccountListDestination : Destination()
