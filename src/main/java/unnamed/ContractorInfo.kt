package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * What the contract holder screen shows: a name to greet with, and two details, the registered
 * email address (top) and the customer number (bottom). Missing resources leave their parts null.
 */
data class ContractorInfo(
    val name: String?,
    val topDetail: String?,
    val bottomDetail: String?,
) {
    constructor(linkedSubscriptions: LinkedSubscriptions?, subscriber: RegisteredEmail?, subscription: Subscription?) : this(
        linkedSubscriptions?.activeLinkedSubscription?.alias?.takeIf { it.isNotBlank() },
        subscriber?.email,
        subscription?.customerNumber ?: linkedSubscriptions?.activeLinkedSubscription?.customerNumber,
    )
}
