package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * Passes the three wrapped values into ContractorInfo unchanged, keeping argument order.
 */
object ContractorInfoCombiner: rx2<OptionalValue<LinkedSubscriptions>, OptionalValue<RegisteredEmail>, OptionalValue<Subscription>, ContractorInfo> {
    override fun a(linkedSubscription: OptionalValue<LinkedSubscriptions>,
                   subscriberInfo: OptionalValue<RegisteredEmail>,
                   subscription: OptionalValue<Subscription>): ContractorInfo {
        return ContractorInfo(
            linkedSubscription.value,
            subscriberInfo.value,
            subscription.value)
    }
}
