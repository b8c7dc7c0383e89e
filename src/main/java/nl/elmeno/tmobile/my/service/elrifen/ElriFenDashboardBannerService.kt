/*
 * Supplies the dashboard promotional banner from the shared ElriFen service's DASHBOARD_BANNER
 * stream, whatever banner argument is given.
 */
package nl.elmeno.tmobile.my.service.elrifen

import io.reactivex.rxjava3.core.Observable

class ElriFenDashboardBannerService : BannerService {
    override fun banner(elriFenViewModel: Banner): Observable<out PromotionalBanner> = ElriFenServiceImpl.SHARED_INSTANCE.observable(
        Banner.DASHBOARD_BANNER
    )
}
