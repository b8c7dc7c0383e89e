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
    /** The line may be offered an upgrade (the overview's upsell row). */
    val isUpsellEligible: Boolean = false,
    /** The overview shows the promotional banner under this line's card. */
    val showsBanner: Boolean = false,
    /** The brand the line is sold under, as the document names it ("Brand"). */
    val brand: Brand = Brand.UNKNOWN,
) {
    /** The favorite line's card is the highlighted one. */
    val isHighlighted: Boolean get() = isFavorite

    /** The rate plan type of the line's agreement; UNKNOWN without an agreement. */
    val ratePlan: RatePlanType get() = agreement?.ratePlanType ?: RatePlanType.UNKNOWN

    /** The id the session keeps for the line's customer (UserAccount.SubscriptionLine.customerId). */
    val customerId: String get() = customerNumber

    val isBusinessLine: Boolean get() = customerType == CustomerType.BUSINESS

    val isBusiness: Boolean get() = isBusinessLine

    /** As UserAccount.SubscriptionLine.isBusinessAdmin, whose isAdmin is set from isAdminOfFixedLine. */
    val isBusinessAdmin: Boolean get() = isBusinessLine && isAdminOfFixedLine

    /** The name the user gave the line. */
    val name: String get() = alias

    val hasNickname: Boolean get() = alias.isNotEmpty()

    /** A line not yet active: contracted and waiting for its start (status FUTAC). */
    val isNew: Boolean get() = isFutureActive

    /** The number the line's orders are registered under. */
    val serviceNumber: String get() = msisdn

    /** The id its per-line caches are kept under. */
    val accountId: String get() = linkId

    /** The msisdn in international format, or the raw value when it cannot be parsed. */
    val msisdnInternational: String
        get() = PhoneNumber.parse(msisdn)?.format(PhoneNumber.NumberFormat.INTERNATIONAL) ?: msisdn

    /** A fixed (home) line's customer number is its fixed-line customer code. */
    val fixedLineCustomerCode: String?
        get() = if (subscriptionType == SubscriptionType.THUIS) customerNumber else null

    val isActive: Boolean get() = status == ServiceStatus.ACTIVE

    /** The line is contracted and becomes active later (status FUTAC). */
    val isFutureActive: Boolean get() = status == ServiceStatus.FUTAC

    /** The contract may be renewed: the agreement is a renewal candidate not yet renewed. */
    val isEligible: Boolean get() = agreement?.possibleRenewalCandidate == true && !agreement.alreadyRenewed

    val subscriptionResource: Resource get() = subscriptionLink

    val thuisSubscriberResource: Resource get() = fixedSubscriptionLink

    /** The brand a line is sold under; names not listed read as UNKNOWN. */
    enum class Brand {
        TMOBILE,
        UNKNOWN;

        companion object {
            fun of(name: String?): Brand = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
        }
    }

    /** Mobile line or fixed (home) line. */
    enum class SubscriptionType {
        MOBILE,
        THUIS;

        companion object {
            /** A line counts as a mobile one unless it is known to be fixed. */
            val default: SubscriptionType get() = MOBILE
        }
    }
}
