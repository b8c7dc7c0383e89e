/*
 * Postpaid variant of filling a base OverviewInfo. It takes the active linked subscription from
 * the LinkedSubscriptions it was constructed with rather than from the base, and adds the postpaid
 * bundle and data bundle. It builds ThuisDashboardInfo from the FixedDetailsZipper pair, with the
 * subscriber first and the order second, and passes null for the TV-settings and usage positions.
 */
package mtm.feature.more.overview

import nl.elmeno.tmobile.capi.model.resource.CustomerBenefits
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import unnamed.BundlePair
import unnamed.DataBundles
import unnamed.MatchedSubscriptions
import unnamed.Optional
import unnamed.OrderStatus
import unnamed.PostpaidBundleStatus
import unnamed.ThuisDashboardInfo
import unnamed.ThuisSubscriber

class PostpaidOverviewFactory(
    private val linkedSubscriptions: LinkedSubscriptions,
    private val overviewModel: OverviewViewModel,
    private val overviewInfo: OverviewInfo,
    private val matchedSubscriptions: MatchedSubscriptions
) {

    /**
     * copy() returns a new OverviewInfo, so one factory instance can serve repeated emissions
     * without altering its base.
     */
    fun createPostpaidOverview(
        customerBenefits: Optional<CustomerBenefits?>,
        postpaidBundle: Optional<PostpaidBundleStatus?>,
        postpaidDataBundle: Optional<DataBundles?>,
        fixedDetailsBundle: BundlePair<Optional<ThuisSubscriber?>, Optional<OrderStatus?>>,
        banner: Optional<PromotionalBanner?>
    ) = overviewInfo.copy(
        customerBenefits = customerBenefits.get(),
        activeLinkedSubscription = linkedSubscriptions.activeLinkedSubscription,
        postpaidBundle = postpaidBundle.get(),
        postpaidDataBundle = postpaidDataBundle.get(),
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
