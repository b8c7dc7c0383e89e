package unnamed

/**
 * The open balance and the payments of the customer's invoices.
 */
class InvoicePaymentStatus(response: ExpiringRecord) : BaseResponse(response) {
    /** The amount still to be paid, in cents; 0 when missing. */
    val openBalance: Int = response.toJson().optInt("OpenBalance")

    /** One entry per invoice in "InvoicePayments"; entries that are not objects are skipped. */
    val payments: List<InvoicePayment> = response.toJson().optJSONArray("InvoicePayments")?.let { array ->
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }
            .map { InvoicePayment.parse(it, response.content) }
    } ?: emptyList()

    /** The open amount in cents. */
    val amount: Int get() = openBalance

    /** Nothing is left to pay. */
    val isPaid: Boolean get() = openBalance <= 0

    /** A payment was made on an invoice whose balance is still open: it has not been booked yet. */
    val hasPendingPayment: Boolean get() = payments.any { it.paymentAmount > 0 && it.balance > 0 }

    /** The payment entry of the invoice with this number, if any. */
    fun statusFor(invoiceNumber: String?): InvoicePayment? = payments.firstOrNull { it.invoiceNumber == invoiceNumber }

    /** An open amount must be paid by hand: it is there and direct debit will not collect it. */
    fun requiresPayment(isDirectDebit: Boolean): Boolean = !isPaid && !isDirectDebit
}
