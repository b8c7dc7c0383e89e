package unnamed

/**
 * The generic error web page for the selected line.
 */
object GenericErrorDestination : Destination()
