package unnamed

import android.content.Context
import java.text.DateFormat
import java.util.Date

/**
 * The invoice list's converter: an invoice is titled by its kind (credit or debit note) or else by
 * its date, and its payment text tells when it was paid, that it is outstanding, or when it is
 * collected (direct debit) or must be paid (accept giro).
 */
class DefaultInvoiceView(context: Context, dateFormat: DateFormat, exVat: Boolean) :
    InvoiceInfoBuilder(context, dateFormat, exVat) {

    override fun getTitle(invoice: Invoice): CharSequence = when (invoice.type) {
        Invoice.Type.CREDITNOTE -> creditNoteLabel
        Invoice.Type.DEBITNOTE -> debitNoteLabel
        else -> invoice.date?.let { dateFormat.format(it) } ?: invoice.id.orEmpty()
    }

    override fun getPaymentInfo(invoice: Invoice, invoicePayment: InvoicePayment?, hasAcceptGiro: Boolean): CharSequence {
        val now = Date()
        return when {
            invoicePayment == null -> ""
            invoicePayment.wasPaidBefore(now) -> "$paidOnLabel ${dateFormat.format(invoicePayment.paymentDate!!)}"
            invoicePayment.isOverdue(now, hasAcceptGiro) -> outstandingLabel
            invoicePayment.dueDate == null -> ""
            hasAcceptGiro -> "$payBeforeLabel ${dateFormat.format(invoicePayment.dueDate)}"
            else -> "$scheduledOnLabel ${dateFormat.format(invoicePayment.dueDate)}"
        }
    }
}
