package unnamed

/**
 * location and dashboardInfo have no defaults. autoLinkState defaults to Default, not null.
 */
data class DashboardViewState(
    val location: ZoneInfo?,
    val list: List<BaseItem<*, *>> = emptyList(),
    val dashboardInfo: DashboardInfo.FullData?,
    val bannerDetails: BannerDetails? = null,
    val autoLinkState: AutoLinkState? = AutoLinkState.Default
)
