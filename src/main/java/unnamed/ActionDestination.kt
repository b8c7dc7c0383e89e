package unnamed

/**
 * The action web page for the selected line.
 */
object ActionDestination : Destination()
