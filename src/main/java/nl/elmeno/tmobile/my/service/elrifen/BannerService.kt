/*
 * Gives a stream of promotional banners for a banner slot.
 */
package nl.elmeno.tmobile.my.service.elrifen

import io.reactivex.rxjava3.core.Observable

interface BannerService {
    fun banner(elriFenViewModel: Banner): Observable<out PromotionalBanner>
}
