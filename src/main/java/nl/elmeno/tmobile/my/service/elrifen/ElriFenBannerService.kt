package nl.elmeno.tmobile.my.service.elrifen

import unnamed.RxUtils2

class ElriFenBannerService : BannerService {
    /**
     * Delegates to the shared instance, so every service object sees the same streams.
     */
    override fun banner(elriFenViewModel: Banner): RxUtils2<out PromotionalBanner> = ElriFenServiceImpl.SHARED_INSTANCE.observable(elriFenViewModel)
}
