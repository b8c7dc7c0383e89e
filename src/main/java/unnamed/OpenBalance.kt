package unnamed

/** What the customer still has to pay. */
class OpenBalance(response: ExpiringRecord) : BaseResponse(response) {
    /** The amount still to be paid, in cents; 0 when missing. */
    val amount: Int = response.toJson().optInt("Amount")
    /** True once the balance has been paid, also while the payment is still being processed. */
    val isPaid: Boolean = response.toJson().optBoolean("IsPaid")
    /** True when the open invoices may be paid in instalments (a payment plan). */
    val invoiceType: Boolean = response.toJson().optBoolean("IsEligibleForPaymentPlan")
}
