package unnamed

/**
 * Singleton Destination constructed with a null argument.
 */
object UnsetState : Destination(null)
