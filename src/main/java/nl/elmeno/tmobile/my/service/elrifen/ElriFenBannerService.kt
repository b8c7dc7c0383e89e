/*
 * Implements BannerService by returning the shared ElriFenServiceImpl stream for the requested
 * banner.
 */
package nl.elmeno.tmobile.my.service.elrifen

import io.reactivex.rxjava3.core.Observable

class ElriFenBannerService : BannerService {
    override fun banner(elriFenViewModel: Banner): Observable<out PromotionalBanner> = ElriFenServiceImpl.SHARED_INSTANCE.observable(elriFenViewModel)
}
