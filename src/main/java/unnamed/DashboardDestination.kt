package unnamed

/**
 * A generic empty destination.
 */
object DashboardDestination : Destination()
