package unnamed

/**
 * The rate plan of a postpaid line with its price and renewal dates.
 */
class PostpaidSubscription(response: ExpiringRecord) : BaseResponse(response) {
    val rateplanName: String? = response.toJson().optStringOrNull("RateplanName")
    val isPossibleRenewalCandidate: Boolean = response.toJson().optBoolean("IsPossibleRenewalCandidate", false)
    val isAlreadyRenewed: Boolean = response.toJson().optBoolean("IsAlreadyRenewed", false)
    /** The contract duration in months; 0 when the response has none. */
    val duration: Int = response.toJson().optInt("Duration", 0)

    /** The subscription is in force. */
    val isActive: Boolean = response.toJson().optStringOrNull("Status") == "Active"

    private val priceInclVat: Int = response.toJson().optInt("PriceInclVat", 0)
    private val priceExclVat: Int = response.toJson().optInt("PriceExclVat", 0)

    /** The rate plan's monthly price in cents. */
    fun price(exVat: Boolean): Int = if (exVat) priceExclVat else priceInclVat
}
