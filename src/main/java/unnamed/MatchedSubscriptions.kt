/*
 * Parses a response's "subscriptions" JSON array into MatchedSubscription entries. It pairs them
 * with a Timer built from the same response, and the data class delegates its Timer members to
 * that Timer.
 */
package unnamed

import nl.elmeno.tmobile.capi.model.resource.MatchedSubscription

data class MatchedSubscriptions(
    val matchedSubscription: List<MatchedSubscription>,
    private val capiResourceDelegate: Timer,
) : Timer by capiResourceDelegate {
    internal companion object {
        internal fun fromResponse(response: ExpiringRecord): MatchedSubscriptions {
            val subscriptionsList = mutableListOf<MatchedSubscription>()

            // A missing "subscriptions" array leaves the list empty rather than failing. Every
            // field is read with optString, so an absent key does not throw.
            response.toJson().optJSONArray("subscriptions")?.forEach { _, subscription ->
                subscriptionsList.add(
                    MatchedSubscription(
                        customerNumber = subscription.optString("CustomerNumber"),
                        orderStatus = subscription.optString("OrderStatus"),
                        zipCode = subscription.optString("ZipCode"),
                        ossStatus = subscription.optString("OssStatus"),
                        contractType = subscription.optString("ContractType"),
                        houseNumber = subscription.optString("HouseNumber"),
                        birthdate = subscription.optString("Birthdate"),
                        bankAccountNumber = subscription.optString("BankAccountNumber"),
                        initials = subscription.optString("Initials"),
                    )
                )
            }

            // The response is wrapped in CapiResourceDelegate, which supplies the Timer
            // implementation that this class delegates to.
            return MatchedSubscriptions(
                matchedSubscription = subscriptionsList,
                capiResourceDelegate = CapiResourceDelegate(response),
            )
        }
    }
}
