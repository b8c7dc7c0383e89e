package unnamed

/**
 * The prepaid subscription of one line.
 */
class PrepaidSubscription(response: ExpiringRecord) : BaseResponse(response) {
    val rateplanName: String? = response.toJson().optStringOrNull("RateplanName")
}
