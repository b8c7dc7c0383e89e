package unnamed

/**
 * A singleton destination with no data, so every reference is the same instance.
 */
object EmptyState : Destination()
