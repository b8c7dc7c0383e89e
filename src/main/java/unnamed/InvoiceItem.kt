package unnamed

/**
 * One invoice as the invoice list shows it, made by an [InvoiceConverter]: its title, amount and
 * payment text, the payment state, the links to the document and to cancel it, the texts of its
 * notifications and the text beside its icon.
 */
data class InvoiceItem(
    val title: CharSequence,
    val amount: CharSequence,
    val paymentInfo: CharSequence,
    val paymentStatus: PaymentStatus,
    val isTaxExempt: Boolean,
    val invoiceUrl: String?,
    val cancelUrl: String?,
    val notifications: List<String>,
    val iconText: TextResolver?,
    val phoneNumber: String
) {
    /** How far the payment of the invoice is: no payment known, paid, past its due date, or due. */
    enum class PaymentStatus { None, Paid, Late, Pending }
}
