/*
 * Merges the latest linked subscriptions, registered email and subscription into one
 * ContractorInfo. It serves as the combineLatest combiner, unwrapping each OptionalValue with
 * get() in that fixed argument order.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function3
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

object ContractorInfoCombiner: Function3<OptionalValue<LinkedSubscriptions>, OptionalValue<RegisteredEmail>, OptionalValue<Subscription>, ContractorInfo> {
    override fun apply(linkedSubscription: OptionalValue<LinkedSubscriptions>,
                   subscriberInfo: OptionalValue<RegisteredEmail>,
                   subscription: OptionalValue<Subscription>): ContractorInfo {
        return ContractorInfo(
            linkedSubscription.get(),
            subscriberInfo.get(),
            subscription.get())
    }
}
