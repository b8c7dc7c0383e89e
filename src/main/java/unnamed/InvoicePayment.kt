/*
 * Models one invoice read from JSON and classifies it against a given moment. isOverdue,
 * wasPaidBefore and isNotYetDue each test the balance first and then a date, and isGiroPayable
 * needs a positive balance on an accept giro account. The Parser companion fills any field the
 * JSON lacks with a default and sorts the notifications. Equality, hashing and toString cover all
 * eight constructor values.
 */
package unnamed

import java.util.Collections
import java.util.Date
import org.json.JSONObject

class InvoicePayment(
        val invoiceNumber: String,
        private val invoiceDate: Date?,
        val amountInclVat: Int,
        val dueDate: Date?,
        val balance: Int,
        val paymentDate: Date?,
        val paymentAmount: Int,
        val invoiceNotifications: List<InvoiceNotification>
) : DatedItem {

    /**
     * An invoice is overdue if a balance remains and either the account pays by accept giro or the due date has passed.
     */
    fun isOverdue(now: Date, isAcceptGiroAccount: Boolean): Boolean {
        // A zero or negative balance is never overdue, while a balance of 500 on an accept giro
        // account is overdue whatever the due date.
        return if (balance <= 0) {
            false
        } else if (isAcceptGiroAccount) {
            true
        } else {
            // A missing due date, or one equal to now, counts as not overdue.
            dueDate != null && dueDate.before(now)
        }
    }

    /**
     * An invoice was PAID if no balance remains and the payment date lies before [now].
     */
    fun wasPaidBefore(now: Date): Boolean {
        // Only a balance of exactly 0 counts as paid, so a negative balance returns false.
        return if (balance != 0) {
            false
        } else {
            paymentDate != null && paymentDate.before(now)
        }
    }

    /**
     * An invoice is NOT YET DUE if the amount is positive and not yet overdue
     *
     */
    fun isNotYetDue(now: Date): Boolean {
        return if (balance <= 0) {
            false
        } else {
            // When the due date equals now, both this check and the non-giro isOverdue return
            // false.
            dueDate != null && dueDate.after(now)
        }
    }

    override val date: Date?
        get() = invoiceDate

    fun getFormattedAmount(): String = PriceFormatter.formatPrice(amountInclVat)

    fun isGiroPayable(isAcceptGiroAccount: Boolean): Boolean {
        return balance > 0 && isAcceptGiroAccount
    }

    companion object Parser {
        /**
         * A missing InvoiceNumber becomes an empty string, missing amounts become 0 and a JSON
         * null Balance becomes 0; all three dates go through dateReader.
         */
        fun parse(json: JSONObject, dateReader: DateReader): InvoicePayment {
            return InvoicePayment(
                    JsonFields.optString(json, "InvoiceNumber") ?: "",
                    dateReader.parseDate(JsonFields.optString(json,"InvoiceDate")),
                    json.optInt("AmountInclVat", 0),
                    dateReader.parseDate(JsonFields.optString(json,"DueDate")),
                    if (json.isNull("Balance")) 0 else json.optInt("Balance", 0),
                    dateReader.parseDate(JsonFields.optString(json,"PaymentDate")),
                    json.optInt("PaymentAmount", 0),
                    parseNotifications(json))
        }

        fun parseNotifications(json: JSONObject): List<InvoiceNotification> {
            // An empty Notifications array is treated like a missing one and yields an empty list.
            val jsonArray = json.optJSONArray("Notifications")?.run { if (length() > 0) this else null }
            return if (jsonArray != null) {
                val invoiceNotifications = mutableListOf<InvoiceNotification>()

                for (index in 0 until jsonArray.length()) {
                    // Entries that are not JSON objects are skipped.
                    val notificationJson = jsonArray.optJSONObject(index)
                    if (notificationJson != null) {
                        invoiceNotifications += InvoiceNotification.parse(notificationJson)
                    }
                }
                if (invoiceNotifications.size > 1) {
                    // Sorts into the reverse of the notifications' natural ordering.
                    Collections.sort(invoiceNotifications, Collections.reverseOrder())
                }
                invoiceNotifications
            } else emptyList()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoicePayment) return false

        if (invoiceNumber != other.invoiceNumber) return false
        // Compares date, which is invoiceDate, so all eight constructor values take part.
        if (date != other.date) return false
        if (amountInclVat != other.amountInclVat) return false
        if (dueDate != other.dueDate) return false
        if (balance != other.balance) return false
        if (paymentDate != other.paymentDate) return false
        if (paymentAmount != other.paymentAmount) return false
        if (invoiceNotifications != other.invoiceNotifications) return false

        return true
    }

    override fun hashCode(): Int {
        var result = invoiceNumber.hashCode()
        // A null date hashes to 0.
        result = 31 * result + date.hashCode()
        result = 31 * result + amountInclVat.hashCode()
        result = 31 * result + dueDate.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + paymentDate.hashCode()
        result = 31 * result + paymentAmount.hashCode()
        result = 31 * result + invoiceNotifications.hashCode()
        return result
    }

    override fun toString(): String {
        return "InvoicePayment(invoiceNumber=$invoiceNumber, invoiceDate=$date, amountInclVat=$amountInclVat, dueDate=$dueDate, balance=$balance, paymentDate=$paymentDate, paymentAmount=$paymentAmount, invoiceNotifications=$invoiceNotifications)"
    }


}
