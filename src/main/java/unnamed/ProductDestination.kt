package unnamed

/**
 * The product message.
 */
object ProductDestination : Destination()
