package unnamed

/**
 * The account choice screen.
 */
object AccountChoiceDestination : Destination()
