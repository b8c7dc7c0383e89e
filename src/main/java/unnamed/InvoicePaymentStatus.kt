package unnamed

/**
 * The open balance and the payments of the customer's invoices.
 */
class InvoicePaymentStatus(response: ExpiringRecord) : BaseResponse(response) {
    /** The amount still to be paid, in cents; 0 when missing. */
    val openBalance: Int = response.toJson().optInt("OpenBalance")
}
