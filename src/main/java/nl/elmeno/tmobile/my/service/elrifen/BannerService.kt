package nl.elmeno.tmobile.my.service.elrifen

import unnamed.RxUtils2

interface BannerService {
    /**
     * The argument is a Banner constant, not a view model.
     */
    fun banner(elriFenViewModel: Banner): RxUtils2<out PromotionalBanner>
}
