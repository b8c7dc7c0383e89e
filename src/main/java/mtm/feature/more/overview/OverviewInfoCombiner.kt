/*
 * Builds the base OverviewInfo from the linked and matched subscription results. The active linked
 * subscription is taken from the linked subscriptions, and every other field keeps its default
 * until a factory copies in more data.
 */
package mtm.feature.more.overview

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

import unnamed.MatchedSubscriptions
import unnamed.Optional
import io.reactivex.functions.BiFunction

internal object OverviewInfoCombiner : BiFunction<Optional<LinkedSubscriptions>, Optional<MatchedSubscriptions>, OverviewInfo> {

    private fun combine(
        linkedSubscriptions: Optional<LinkedSubscriptions>,
        matchedSubscriptions: Optional<MatchedSubscriptions>
    ): OverviewInfo {
        // Held in a local so the active subscription can be read with a null-safe call.
        val linkedSubs = linkedSubscriptions.get()
        // bannerDetails is passed as null because it has no default; the factories later set it
        // from their banner result.
        return OverviewInfo(
            linkedSubscription = linkedSubscriptions.get(),
            activeLinkedSubscription = linkedSubs?.activeLinkedSubscription,
            matchedSubscription = matchedSubscriptions.get(),
            bannerDetails = null
        )
    }

    override fun apply(
        linkedSubscriptions: Optional<LinkedSubscriptions>,
        matchedSubscriptions: Optional<MatchedSubscriptions>
    ): OverviewInfo =
        combine(linkedSubscriptions, matchedSubscriptions)
}
