package unnamed

/**
 * The retry web page.
 */
object RetryDestination : Destination()
