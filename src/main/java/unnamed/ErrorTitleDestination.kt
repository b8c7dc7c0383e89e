package unnamed

/**
 * The error title web page.
 */
object ErrorTitleDestination : Destination()
