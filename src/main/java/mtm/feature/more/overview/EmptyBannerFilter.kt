package mtm.feature.more.overview

import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import io.reactivex.functions.Predicate

/**
 * Passes only the empty placeholder banner, compared by equality with ElriFenViewModel.empty().
 */
internal object EmptyBannerFilter : Predicate<PromotionalBanner> {

    private fun isEmptyBanner(banner: PromotionalBanner): Boolean =
        banner == ElriFenViewModel.empty()

    override fun test(banner: PromotionalBanner): Boolean =
        isEmptyBanner(banner)
}
