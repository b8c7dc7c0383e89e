package unnamed

/**
 * What the overview's data-usage row shows for one subscription: the summed bundle (null when
 * there is none), the zones it covers, whether the user is in them, and which kind of bundle set
 * it came from. isEmpty marks the state without any bundle; isLoading a row still waiting for data.
 */
data class BundleUsageState(
    val bundle: BundleSummary? = null,
    val zones: List<String> = emptyList(),
    val isInZone: Boolean = false,
    val hasUnlimited: Boolean = false,
    val isZoneBundle: Boolean = false,
    val isRoamingBundle: Boolean = false,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
