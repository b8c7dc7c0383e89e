package unnamed

/**
 * The postpaid subscriptions of the customer.
 */
class PostpaidSubscriptions(response: ExpiringRecord) : BaseResponse(response) {
    /** The text that sums up the subscriptions, or null when the response has none. */
    val summary: String? = response.toJson().optStringOrNull("Summary")
}
