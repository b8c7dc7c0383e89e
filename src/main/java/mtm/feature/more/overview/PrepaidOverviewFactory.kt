/*
 * Builds the ThuisDashboardInfo from the zipped pair: the subscriber is read from first and the
 * order from second, with null in the TV-settings and usage positions. The session comes from the
 * view model.
 */
package mtm.feature.more.overview

import nl.elmeno.tmobile.capi.model.resource.CustomerBenefits
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import unnamed.BundlePair
import unnamed.MatchedSubscriptions
import unnamed.Optional
import unnamed.OrderStatus
import unnamed.PrepaidBundleStatus
import unnamed.ThuisDashboardInfo
import unnamed.ThuisSubscriber

/**
 * Prepaid variant: adds the prepaid balance and the zipped fixed details to a base OverviewInfo.
 */
class PrepaidOverviewFactory(
    private val overviewInfo: OverviewInfo,
    private val overviewModel: OverviewViewModel,
    private val matchedSubscriptions: MatchedSubscriptions
) {

    /**
     * activeLinkedSubscription is set to the base's own value, so it stays as the combiner derived
     * it; unlike the postpaid variant, it is not taken from a separate LinkedSubscriptions.
     */
    fun createPrepaidOverview(
        customerBenefits: Optional<CustomerBenefits?>,
        prepaidBalance: Optional<PrepaidBundleStatus?>,
        fixedDetailsBundle: BundlePair<Optional<ThuisSubscriber?>, Optional<OrderStatus?>>,
        banner: Optional<PromotionalBanner?>
    ) = overviewInfo.copy(
        customerBenefits = customerBenefits.get(),
        activeLinkedSubscription = overviewInfo.activeLinkedSubscription,
        prepaidBalance = prepaidBalance.get(),
        thuisSubscriber = ThuisDashboardInfo(
            fixedDetailsBundle.first.get(),
            null,
            fixedDetailsBundle.second.get(),
            null,
            overviewModel.session
        ),
        matchedSubscription = matchedSubscriptions,
        bannerDetails = banner.get()
    )
}
