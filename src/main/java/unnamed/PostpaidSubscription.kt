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
}
