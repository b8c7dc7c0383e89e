package nl.elmeno.tmobile.my.service.elrifen

import unnamed.ObservableStream

class ElriFenDashboardBannerService : BannerService {
    /**
     * Every instance reads the same shared dashboard banner stream.
     */
    override fun banner(): ObservableStream<out HomeBanner> = ElriFenServiceImpl.SHARED_INSTANCE.observable(
        Banner.DASHBOARD_BANNER
    )
}
