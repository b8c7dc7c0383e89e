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
    val note: String? = null
) : DatedItem {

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
            note = json.optStringOrNull("Note")
        )
    }
}
