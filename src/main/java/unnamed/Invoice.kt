package unnamed

import java.util.Date
import org.json.JSONObject

/**
 * One invoice of the customer, as the Invoices response lists it. Amounts are in cents; -1 marks
 * an amount the response leaves out.
 */
class Invoice(
    val id: String?,
    val type: Type,
    override val date: Date?,
    val url: String?,
    private val amountInclVat: Int,
    private val amountExclVat: Int,
    val amountVat: Int,
    val cancelUrl: String? = null,
    val phoneNumber: String? = null,
    val isHeated: Boolean = false,
    /** A remark on the invoice, if the response carries one; invoices with one are listed first. */
    val note: String? = null,
    /** The date the invoice is to be paid by, and what of it is still open (-1 when left out), as fixed-line invoices carry them. */
    val dueDate: Date? = null,
    val balance: Int = -1
) : DatedItem {

    /**
     * Open at [now]: a balance remains and, as [InvoicePayment] judges it, the account pays by accept
     * giro or the due date is past (overdue) or still ahead (not yet due).
     */
    fun isDue(now: Date, hasAcceptGiro: Boolean): Boolean =
        balance > 0 && (hasAcceptGiro || dueDate?.before(now) == true || dueDate?.after(now) == true)

    /** The amount of the invoice, without VAT when [exVat] is set. */
    fun vat(exVat: Boolean): Int = if (exVat) amountExclVat else amountInclVat

    /** [vat] as a price text. */
    fun getFormattedAmount(exVat: Boolean): String = PriceFormatter.formatPrice(vat(exVat))

    /** The kind of document, from the response's Type; an unknown or missing value is an INVOICE. */
    enum class Type(val value: String) {
        INVOICE("Invoice"), CREDITNOTE("CreditNote"), DEBITNOTE("DebitNote"), COINVOICE("CoInvoice"), SUMSHEET("SumSheet");

        companion object {
            fun fromValue(value: String?): Type = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: INVOICE
        }
    }

    companion object {
        fun fromJson(json: JSONObject, dateReader: DateReader): Invoice = Invoice(
            id = json.optStringOrNull("Number"),
            type = Type.fromValue(json.optStringOrNull("Type")),
            date = dateReader.parseDate(json.optStringOrNull("InvoiceDate")),
            url = json.optStringOrNull("Url"),
            amountInclVat = json.optInt("AmountInclVat", -1),
            amountExclVat = json.optInt("AmountExclVat", -1),
            amountVat = json.optInt("AmountVat", -1),
            cancelUrl = json.optStringOrNull("CancelUrl"),
            phoneNumber = json.optStringOrNull("Msisdn"),
            isHeated = json.optBoolean("Heated", false),
            note = json.optStringOrNull("Note"),
            dueDate = dateReader.parseDate(json.optStringOrNull("DueDate")),
            balance = json.optInt("Balance", -1)
        )
    }
}
