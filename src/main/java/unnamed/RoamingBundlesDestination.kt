package unnamed

/**
 * The roaming bundles that can be bought in the current zone.
 */
object RoamingBundlesDestination : Destination()
