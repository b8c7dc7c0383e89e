/*
 * Converts a banner-stream failure into a "no banner" value.
 */
package mtm.feature.more.overview

import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import io.reactivex.functions.Function
import unnamed.CrashlyticsLogger
import unnamed.Optional

internal object ElriFenErrorMapper : Function<Throwable, Optional<PromotionalBanner?>> {

    private fun mapError(throwable: Throwable): Optional<PromotionalBanner?> {
        // The error is logged under the "OverviewModel" tag before it is swallowed, so the failure
        // still leaves a trace.
        CrashlyticsLogger.logError(
            "OverviewModel",
            "Error getting blue conic data",
            throwable
        )
        // Returns the same Optional.of(null) that BannerResultMapper emits for a missing banner.
        return Optional.of(null)
    }

    override fun apply(throwable: Throwable): Optional<PromotionalBanner?> =
        mapError(throwable)
}
