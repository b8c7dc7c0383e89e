package unnamed

import java.util.Date
import org.json.JSONObject

/**
 * One invoice for a device (handset) bought with the subscription, as the HardwareInvoices response
 * lists it. Amounts are in cents; -1 marks an amount the response leaves out. toJson gives back the
 * object it was read from, so the cache writes what it read.
 */
class HardwareInvoice(
    val number: String?,
    override val date: Date?,
    val url: String?,
    val amountInclVat: Int,
    private val json: JSONObject
) : DatedItem {

    fun toJson(): JSONObject = json

    companion object {
        /** A missing element reads as an empty object. */
        fun parse(json: JSONObject?, dateReader: DateReader): HardwareInvoice {
            val source = json ?: JSONObject()
            return HardwareInvoice(
                number = source.optStringOrNull("Number"),
                date = dateReader.parseDate(source.optStringOrNull("InvoiceDate")),
                url = source.optStringOrNull("Url"),
                amountInclVat = source.optInt("AmountInclVat", -1),
                json = source
            )
        }
    }
}
