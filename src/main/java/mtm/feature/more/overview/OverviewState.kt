package mtm.feature.more.overview

import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner
import unnamed.BaseItem
import unnamed.LinkStatus

/**
 * What the overview shows: its list items, how linking from the link banner went, whether the list
 * is still partial (the cached list shown while the subscription details load), the promotional
 * banner, and whether the toolbar's text button stays hidden.
 */
data class OverviewState(
    val items: List<BaseItem<*, *>>,
    val linkStatus: LinkStatus,
    val isPartial: Boolean,
    val banner: PromotionalBanner? = null,
    val isTextButtonHidden: Boolean = false,
)
