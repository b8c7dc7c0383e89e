package unnamed

/**
 * A destination created with a null argument.
 */
internal object EmptyState2 : Destination(null)
