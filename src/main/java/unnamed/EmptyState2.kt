package unnamed

/**
 * A destination created with a null argument.
 */
internal object EmptyState : Destination(null)
