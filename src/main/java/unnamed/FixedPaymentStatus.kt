package unnamed

/**
 * The payment status of the invoices of a fixed-line (Thuis) subscription.
 */
class FixedPaymentStatus(response: ExpiringRecord) : BaseResponse(response) {
    /** A payment of the home line is past its due date; false when the response leaves it out. */
    val isOverdue: Boolean = response.toJson().optBoolean("IsOverdue", false)

    /** The home line is blocked for want of payment; false when the response leaves it out. */
    val isBlocked: Boolean = response.toJson().optBoolean("IsBlocked", false)

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedPaymentStatus = FixedPaymentStatus(response)
    }
}
