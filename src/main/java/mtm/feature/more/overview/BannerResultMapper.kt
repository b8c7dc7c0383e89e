/*
 * Turns an optional banner into a one-item Observable that keeps only a real banner. A present
 * banner that differs from ElriFenViewModel.empty() is passed on wrapped in Optional; an absent
 * one, or the empty placeholder, becomes Optional.of(null), so both cases reach subscribers as the
 * same "no banner" value.
 */
package mtm.feature.more.overview

import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import io.reactivex.functions.Function
import io.reactivex.Observable
import unnamed.Optional

internal object BannerResultMapper : Function<Optional<out PromotionalBanner>, Observable<Optional<PromotionalBanner?>>> {

    private fun mapBanner(optionalBanner: Optional<out PromotionalBanner>): Observable<Optional<PromotionalBanner?>> =
        when {
            // The equality check with the placeholder is what keeps the empty banner from being
            // shown as a real one.
            optionalBanner is Optional.Present && optionalBanner.get() != ElriFenViewModel.empty() -> {
                Observable.just(Optional.of(optionalBanner.get()))
            }

            else -> Observable.just(Optional.of(null))
        }

    override fun apply(optionalBanner: Optional<out PromotionalBanner>): Observable<Optional<PromotionalBanner?>> =
        mapBanner(optionalBanner)
}
