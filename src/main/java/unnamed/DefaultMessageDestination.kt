package unnamed

/**
 * The default message web page.
 */
object DefaultMessageDestination : Destination()
