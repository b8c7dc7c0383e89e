package unnamed

import java.net.URI

/**
 * One invoice as the invoice list shows it, made by an [InvoiceConverter]: its title, amount and
 * payment text, the payment state, the links to the document and to cancel it, the texts of its
 * notifications and the text beside its icon; [isEbill] when the line's invoices come by e-bill (its payment settings).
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
    val phoneNumber: String,
    val isEbill: Boolean = false
) {
    /** The links as the invoice screen opens them (the document, and the second document shown beside it), and its number. */
    val pdfUrl: URI? get() = invoiceUrl?.let(URI::create)
    val attachmentUrl: URI? get() = cancelUrl?.let(URI::create)
    val label: String get() = phoneNumber

    /** How far the payment of the invoice is: no payment known, paid, past its due date, or due. */
    enum class PaymentStatus { None, Paid, Late, Pending }
}
