package unnamed

/**
 * The alternative web page of NoneState2 for the selected line.
 */
object NoneState2Alt : Destination()
