package unnamed

/**
 * Single shared instance that passes null to the BarController constructor.
 */
internal object EmptyPlaceholder: BarController(null)
