/*
 * Holds the data the overview is built from. Every field except bannerDetails has a default, so
 * the combiner and the factories fill it in step by step through copy(). It also derives a map
 * from benefit subscription to matching linked subscriptions, and a status taken from the active
 * linked subscription.
 */
package mtm.feature.more.overview

import java.util.LinkedHashMap

import nl.elmeno.tmobile.capi.model.resource.CustomerBenefitSubscription
import nl.elmeno.tmobile.capi.model.resource.CustomerBenefits
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import unnamed.DataBundles
import unnamed.LinkedSubscription
import unnamed.MatchedSubscriptions
import unnamed.PostpaidBundleStatus
import unnamed.PrepaidBundleStatus
import unnamed.ServiceFeature
import unnamed.ThuisDashboardInfo
import unnamed.UsageSummary

/**
 * bannerDetails has no default, so every constructor call must pass it.
 * isAddUnlikedSubsPopupVisible is a var that copy() carries over.
 */
data class OverviewInfo(
    val linkedSubscription: LinkedSubscriptions? = null,
    val customerBenefits: CustomerBenefits? = null,
    val activeLinkedSubscription: LinkedSubscription? = null,
    val prepaidBalance: PrepaidBundleStatus? = null,
    val postpaidBundle: PostpaidBundleStatus? = null,
    val postpaidDataBundle: DataBundles? = null,
    val thuisSubscriber: ThuisDashboardInfo? = null,
    val matchedSubscription: MatchedSubscriptions? = null,
    var isAddUnlikedSubsPopupVisible: Boolean = false,
    val bannerDetails: PromotionalBanner?,
    /** The usage outside the bundles of the selected line; null when not loaded. */
    val usage: UsageSummary? = null,
    /** The services (streaming, voicemail...) the account holds, listed under the cards. */
    val services: List<ServiceFeature> = emptyList(),
) {
    /**
     * Computed once at construction from linkedSubscription; it is null when linkedSubscription is
     * null. Because it is declared in the body, it is not part of equals or copy parameters.
     */
    val linkedSubscriptionList = linkedSubscription?.linkedSubscriptions

    /**
     * Returns an empty map when customerBenefits or its benefits is null. LinkedHashMap keeps the
     * benefits in their original order.
     */
    fun buildBenefitSubscriptionMap(): Map<CustomerBenefitSubscription, List<LinkedSubscription>?> {
        val benefits = customerBenefits?.benefits ?: return emptyMap()
        return LinkedHashMap<CustomerBenefitSubscription, List<LinkedSubscription>?>().apply {
            for (subscription in benefits) {
                // A linked subscription matches when it has the same fixed-line customer code, or
                // when its international msisdn equals the benefit's msisdn. The value is null
                // when there is no linked list and empty when nothing matches.
                val foundLinkedSubs = linkedSubscriptionList?.filter {
                    subscription.fixedLineCustomerCode == it.fixedLineCustomerCode || it.msisdnInternational == subscription.msisdn
                }
                // A benefit equal to an earlier one overwrites that earlier entry.
                put(subscription, foundLinkedSubs)
            }
        }
    }

    /**
     * isActive is checked first. So a subscription with both flags true gives ActiveState, and a
     * null active subscription gives InactiveState.
     */
    fun resolveOverviewState(): OverviewStatus {
        return when {
            activeLinkedSubscription?.isActive == true -> OverviewStatus.ActiveState
            activeLinkedSubscription?.isFutureActive == true -> OverviewStatus.PendingState
            else -> OverviewStatus.InactiveState
        }
    }
}
