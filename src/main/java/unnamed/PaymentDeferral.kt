package unnamed

/**
 * A deferral of payment of the open invoices.
 */
class PaymentDeferral(response: ExpiringRecord) : BaseResponse(response) {
    /** The deferred amount as the response gives it; null when missing. */
    val amount: String? = response.toJson().optStringOrNull("Amount")
    val date: String? = response.toJson().optStringOrNull("Date")
    val isRequested: Boolean = response.toJson().optBoolean("IsRequested", false)

    companion object {
        fun fromResponse(response: ExpiringRecord): PaymentDeferral = PaymentDeferral(response)
    }
}
