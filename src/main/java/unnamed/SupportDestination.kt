package unnamed

/**
 * The support web page.
 */
object SupportDestination : Destination()
