/*
 * Copies a base OverviewInfo and fills in customer benefits, the matched subscriptions and the
 * banner. It also fills a ThuisDashboardInfo built from the subscriber, TV-settings, order and
 * usage results together with the view model's session. Fields it does not pass, such as the
 * prepaid and postpaid bundles, keep the base's values.
 */
package mtm.feature.more.overview

import nl.elmeno.tmobile.capi.model.resource.CustomerBenefits
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import unnamed.MatchedSubscriptions
import unnamed.Optional
import unnamed.OrderStatus
import unnamed.ThuisDashboardInfo
import unnamed.ThuisSubscriber
import unnamed.TvSettings
import unnamed.UsageStatus

class OverviewInfoFactory(
    private val overviewInfo: OverviewInfo,
    private val overviewModel: OverviewViewModel,
    private val matchedSubscriptions: MatchedSubscriptions
) {

    /**
     * Each Optional is unwrapped with get(). The session is read from overviewModel at call time,
     * not at construction.
     */
    fun createOverview(
        thuisSubscriber: Optional<ThuisSubscriber?>,
        tvSettings: Optional<TvSettings?>,
        order: Optional<OrderStatus?>,
        usageStatus: Optional<UsageStatus?>,
        customerBenefits: Optional<CustomerBenefits?>,
        banner: Optional<PromotionalBanner?>
    ) = overviewInfo.copy(
        customerBenefits = customerBenefits.get(),
        thuisSubscriber = ThuisDashboardInfo(
            thuisSubscriber.get(),
            tvSettings.get(),
            order.get(),
            usageStatus.get(),
            overviewModel.session
        ),
        matchedSubscription = matchedSubscriptions,
        bannerDetails = banner.get()
    )
}
