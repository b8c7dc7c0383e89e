package unnamed

/**
 * A destination without arguments; the navigator opens a web page for it.
 */
internal object EmptyState2 : Destination()
