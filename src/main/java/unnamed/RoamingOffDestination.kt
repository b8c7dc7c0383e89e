package unnamed

/**
 * Shown when roaming is not loaded; opens nothing.
 */
object RoamingOffDestination : Destination()
