package unnamed

import java.util.Date
import org.json.JSONObject

/**
 * One invoice of the customer, as the Invoices response lists it. Amounts are in cents; -1 marks
 * an amount the response leaves out.
 */
class Invoice(
    val id: String?,
    val type: String?,
    override val date: Date?,
    val url: String?,
    private val amountInclVat: Int,
    private val amountExclVat: Int,
    val amountVat: Int
) : DatedItem {

    /** The amount of the invoice, without VAT when [exVat] is set. */
    fun vat(exVat: Boolean): Int = if (exVat) amountExclVat else amountInclVat

    companion object {
        fun fromJson(json: JSONObject, dateReader: DateReader): Invoice = Invoice(
            id = json.optStringOrNull("Number"),
            type = json.optStringOrNull("Type"),
            date = dateReader.parseDate(json.optStringOrNull("InvoiceDate")),
            url = json.optStringOrNull("Url"),
            amountInclVat = json.optInt("AmountInclVat", -1),
            amountExclVat = json.optInt("AmountExclVat", -1),
            amountVat = json.optInt("AmountVat", -1)
        )
    }
}
