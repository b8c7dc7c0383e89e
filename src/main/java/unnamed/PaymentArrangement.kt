package unnamed

/** The arrangement the customer has, or may make, for paying the open balance later. */
class PaymentArrangement(response: ExpiringRecord) : BaseResponse(response) {
    /** The day the arrangement ends, in milliseconds since the epoch; null without one. */
    val dueDate: String? = response.toJson().optStringOrNull("DueDate")
    /** True when the payment may still be postponed (a deferral). */
    val status: Boolean = response.toJson().optBoolean("IsEligibleForDeferral")
}
