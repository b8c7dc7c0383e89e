/*
 * Parses an invoice notification from JSON and orders notifications by ascending priority.
 */
package unnamed

import org.json.JSONObject

data class InvoiceNotification(
    val priority: Int,
    val text: String
) : Comparable<InvoiceNotification> {

    companion object {
        /**
         * A missing Priority becomes -1 and a missing Text an empty string, so absent keys do not
         * throw.
         */
        fun parse(json: JSONObject): InvoiceNotification {
            return InvoiceNotification(
                priority = json.optInt("Priority", -1),
                text = json.optString("Text", "")
            )
        }
    }

    override fun compareTo(other: InvoiceNotification): Int {
        // A lower priority sorts first: 2 against 5 gives -3.
        return priority - other.priority
    }
}
