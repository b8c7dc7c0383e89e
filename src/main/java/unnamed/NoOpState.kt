package unnamed

/**
 * Singleton, so every use shares one instance and the same identity.
 */
object NoOpState : Destination()
