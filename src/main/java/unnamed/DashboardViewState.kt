package unnamed

import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

/**
 * location and dashboardInfo have no defaults. autoLinkState defaults to Default, not null.
 */
data class DashboardViewState(
    val location: ZoneInfo?,
    val list: List<BaseItem<*, *>> = emptyList(),
    val dashboardInfo: DashboardInfo?,
    val bannerDetails: PromotionalBanner? = null,
    val autoLinkState: AutoLinkState? = AutoLinkState.Default
)

/** Where the automatic linking of the customer's fixed line stands; Default until it is tried. */
sealed class AutoLinkState {
    object Default : AutoLinkState()
}
