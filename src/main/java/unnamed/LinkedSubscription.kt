package unnamed

import java.util.Date

/**
 * One line linked to the account, as the LinkedSubscriptions document lists it, with the links to
 * its subscription and fixed-subscriber documents.
 */
data class LinkedSubscription(
    val linkId: String,
    val customerNumber: String,
    val msisdn: String,
    val status: ServiceStatus,
    val alias: String,
    val role: AccessLevel,
    val isFavorite: Boolean,
    val contractType: AccountType,
    val agreement: Agreement?,
    val subscriptionLink: Resource,
    val customerType: CustomerType,
    val visitorKeyForExternals: String,
    val isAdminOfFixedLine: Boolean,
    val fixedSubscriptionLink: Resource,
    val subscriptionType: SubscriptionType,
    val disconnectionDateTime: Date?,
    val isCopernicus: Boolean = false,
) {
    val isActive: Boolean get() = status == ServiceStatus.ACTIVE

    /** The line is contracted and becomes active later (status FUTAC). */
    val isFutureActive: Boolean get() = status == ServiceStatus.FUTAC

    /** The contract may be renewed: the agreement is a renewal candidate not yet renewed. */
    val isEligible: Boolean get() = agreement?.possibleRenewalCandidate == true && !agreement.alreadyRenewed

    val subscriptionResource: Resource get() = subscriptionLink

    val thuisSubscriberResource: Resource get() = fixedSubscriptionLink

    /** Mobile line or fixed (home) line. */
    enum class SubscriptionType {
        MOBILE,
        THUIS
    }
}
