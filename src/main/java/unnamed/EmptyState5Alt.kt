package unnamed

/**
 * A destination the navigator leaves without action.
 */
object EmptyState5Alt : Destination()
