package unnamed

/**
 * The dashboard: the first screen of MainActivity, the bottom bar's overview item and the "dashboard" deep link.
 */
object DashboardDestination : Destination()
