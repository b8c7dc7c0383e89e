package unnamed

/**
 * A singleton destination with no data, so every reference is the same instance.
 * A single shared instance with no data, so every use is the same object.
 */
object EmptyState : Destination()
