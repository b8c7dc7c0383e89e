package unnamed

/**
 * A destination without arguments; the navigator shows a message for it.
 */
object UnsetState : Destination()
