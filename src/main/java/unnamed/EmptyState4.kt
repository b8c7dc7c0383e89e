package unnamed

/**
 * Singleton destination with no arguments, so equality is by identity.
 */
object EmptyState4 : Destination()
