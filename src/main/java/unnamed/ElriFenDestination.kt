package unnamed

/**
 * The personalisation debug screen.
 */
object ElriFenDestination : Destination()
