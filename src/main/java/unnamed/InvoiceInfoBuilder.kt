/*
 * Turns an invoice and its optional payment into an InvoiceItem for display. convert gathers the
 * title, amount text, payment info and payment status from the helper methods and adds URLs, note
 * texts, icon text and phone number. Subclasses supply the title and payment info, while amount
 * and status are computed here from exVat and the current time. Labels are read from the Context
 * once, at construction.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observer
import java.text.DateFormat
import java.util.Locale
import org.joda.time.DateTime

abstract class InvoiceInfoBuilder(
    context: Context,
    val dateFormat: DateFormat,
    val exVat: Boolean
) : InvoiceConverter {
    
    /**
     * Resolved from resources when the builder is created, so later conversions need no Context.
     */
    val creditNoteLabel = context.getString(R.string.invoices_credit_nota)
    val debitNoteLabel = context.getString(R.string.invoices_debet_nota)
    val paidOnLabel = context.getString(R.string.invoices_paid_on_x)
    val outstandingLabel = context.getString(R.string.invoices_outstanding)
    val scheduledOnLabel = context.getString(R.string.invoices_scheduled_on)
    val payBeforeLabel = context.getString(R.string.invoices_pay_before)

    override fun convert(
        invoice: Invoice,
        invoicePayment: InvoicePayment?,
        hasAcceptGiro: Boolean,
        notificationLinkObserver: Observer<NotificationLink>
    ): InvoiceItem {
        val title = getTitle(invoice)
        val amountText = getAmountText(invoice, invoicePayment)
        val paymentInfo = getPaymentInfo(invoice, invoicePayment, hasAcceptGiro)
        val paymentStatus = getPaymentStatus(invoicePayment)
        
        // The pair holds the amount text first and the tax-exempt flag second.
        val amount = amountText.first
        val isTaxExempt = amountText.second
        
        val invoiceUrl = invoice.url
        val cancelUrl = invoice.cancelUrl
        
        // A missing payment or missing notification list both give an empty list of notes.
        val noteTexts = invoicePayment?.invoiceNotifications?.map { it.text } ?: emptyList()
        
        // Only co-invoices and sum sheets get icon text; for example a co-invoice titled "Home"
        // gives the prefix text and "home" joined by one space.
        val iconText: TextResolver? = when (invoice.type) {
            Invoice.Type.COINVOICE -> {
                val prefix = ResourceText(R.string.invoices_coinvoice_prefix)
                val suffix = PlainText(title.toString().lowercase(Locale.getDefault()))
                ConcatenatedText(listOf(prefix, suffix), PlainText(" "))
            }
            Invoice.Type.SUMSHEET -> {
                PlainText(PhoneNumber.Companion.parse(invoice.phoneNumber)?.format(PhoneNumber.NumberFormat.NATIONAL_WITH_SPACING))
            }
            else -> null
        }
        
        // A missing phone number becomes an empty string rather than null.
        val phoneNumber = invoice.phoneNumber ?: ""
        
        return InvoiceItem(
            title,
            amount,
            paymentInfo,
            paymentStatus,
            isTaxExempt,
            invoiceUrl,
            cancelUrl,
            noteTexts,
            iconText,
            phoneNumber
        )
    }
    
    abstract fun getTitle(invoice: Invoice): CharSequence
    
    /**
     * A non-negative VAT value yields the invoice's formatted amount, flagged tax-exempt only when
     * exVat is set and the text is not blank; e.g. exVat true with "10,00" gives ("10,00", true).
     * For a negative value, a heated invoice shows the payment's amount, or empty text without a
     * payment, and is never flagged.
     */
    fun getAmountText(invoice: Invoice, invoicePayment: InvoicePayment?): BundlePair<CharSequence, Boolean> {
        val invoiceAmount = invoice.vat(exVat)
        
        return if (invoiceAmount >= 0) {
            val formattedAmount = invoice.getFormattedAmount(exVat)
            val taxExempt = !formattedAmount.isBlank() && exVat
            BundlePair(formattedAmount, taxExempt)
        } else {
            val isHeated = invoice.isHeated
            if (isHeated) {
                val paymentAmount = invoicePayment?.getFormattedAmount() ?: ""
                BundlePair(paymentAmount, false)
            } else if (invoice.vat(exVat) > 0) {
                BundlePair("", false)
            } else {
                val formattedAmount = invoice.getFormattedAmount(exVat)
                val taxExempt = !formattedAmount.isBlank() && exVat
                BundlePair(formattedAmount, taxExempt)
            }
        }
    }
    
    abstract fun getPaymentInfo(invoice: Invoice, invoicePayment: InvoicePayment?, hasAcceptGiro: Boolean): CharSequence
    
    fun getPaymentStatus(invoicePayment: InvoicePayment?): InvoiceItem.PaymentStatus {
        // The current time is read once so that the paid and due checks compare against the same
        // instant.
        val currentDate = DateTime().toDate()
        
        // Order matters: the paid check runs before the due-date check, so a payment made before
        // now counts as Paid even when its due date has passed; a null due date falls through to
        // Pending.
        return when {
            invoicePayment == null -> InvoiceItem.PaymentStatus.None
            invoicePayment.wasPaidBefore(currentDate) -> InvoiceItem.PaymentStatus.Paid
            invoicePayment.dueDate?.before(currentDate) == true -> InvoiceItem.PaymentStatus.Late
            else -> InvoiceItem.PaymentStatus.Pending
        }
    }
}
