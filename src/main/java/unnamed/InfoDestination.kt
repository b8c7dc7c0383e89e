package unnamed

/**
 * The information web page for the selected line.
 */
object InfoDestination : Destination()
