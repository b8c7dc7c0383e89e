package unnamed

/**
 * The payment status of the invoices of a fixed-line (Thuis) subscription.
 */
class FixedPaymentStatus(response: ExpiringRecord) : BaseResponse(response) {

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedPaymentStatus = FixedPaymentStatus(response)
    }
}
