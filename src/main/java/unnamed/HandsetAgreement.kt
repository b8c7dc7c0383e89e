/*
 * Reads a handset loan agreement from a JSON object. String codes become enums, dates go through
 * the given date reader, and nested agreements become child instances sharing the same reader and
 * timer. Timer calls are delegated to the timer passed in. Instances sort by loan status, then by
 * end date.
 */
package unnamed

import java.util.Date
import org.json.JSONObject

class HandsetAgreement(json: JSONObject, dateReader: DateReader, timer: Timer) : Comparable<HandsetAgreement>, Timer by timer {

    /** The agreement read from its API response, whose cache time is its timer. */
    constructor(response: ExpiringRecord) : this(response.toJson(), response.content, CapiResourceDelegate(response))

    companion object {}

    enum class LoanStatus {
        Closed,
        Active,
        Accepted,
        Unknown;

        companion object Companion {
            /**
             * Any unmatched or null code, including a different letter case, maps to Unknown.
             */
            fun fromValue(value: String?) = when (value) {
                "Closed" -> Closed
                "Active" -> Active
                "Accepted" -> Accepted
                else -> Unknown
            }
        }
    }

    enum class SellBackStatus {
        Eligible,
        NotEligible,
        Unknown;

        companion object Companion {
            fun fromValue(value: String?) = when (value) {
                "Eligible" -> Eligible
                "NotEligible" -> NotEligible
                else -> Unknown
            }
        }
    }

    val status = LoanStatus.fromValue(json.optStringOrNull("LoanStatus"))
    /**
     * An absent key or an explicit JSON null yields a null date; any other value goes to the date
     * reader.
     */
    val startDate = if (json.isNull("StartDate")) null else dateReader.parseDate(json.optStringOrNull("StartDate"))
    /**
     * optInt gives 0 for a missing or non-numeric field, so each amount here reads 0 rather than
     * failing.
     */
    val term = json.optInt("Term")
    val endDate = if (json.isNull("EndDate")) null else dateReader.parseDate(json.optStringOrNull("EndDate"))
    val description = json.optStringOrNull("LoanDescription") ?: ""
    val monthlyAmount = json.optInt("MonthlyAmount")
    val handsetBrand = json.optStringOrNull("HandsetBrand") ?: ""
    val handsetModel = json.optStringOrNull("HandsetModel") ?: ""
    val handsetImei = json.optStringOrNull("HandsetImei") ?: ""
    val balloonAmount = json.optInt("HandsetBalloonAmount")
    val deactivationFee = json.optInt("DeactivationFee")
    val paidAmount = json.optInt("PaidAmount")
    val loanAmount = json.optInt("LoanAmount")
    val sellBackStatus = SellBackStatus.fromValue(json.optStringOrNull("SellBackStatus"))

    /** The agreements the document lists under "HandsetAgreements"; empty when it lists none. */
    val handsetAgreements: List<HandsetAgreement> =
        json.optJSONArray("HandsetAgreements").mapJsonObjects { HandsetAgreement(it, dateReader, timer) }

    /**
     * Orders by status ordinal (Closed, Active, Accepted, Unknown), then by end date, with a
     * missing end date first. For example, of two Active agreements, the one without an end date
     * gives -1.
     */
    override fun compareTo(other: HandsetAgreement): Int {
        return if (status != other.status) status.ordinal - other.status.ordinal
        else {
            val thisEnd = this.endDate
            val otherEnd = other.endDate
            if (thisEnd == otherEnd) {
                0
            } else if ((thisEnd == null) || (otherEnd == null)) {
                if (thisEnd == null) -1 else 1
            } else {
                thisEnd.compareTo(otherEnd)
            }
        }
    }

    /**
     * True when the loan is Active, when either date is missing, or when the given date falls
     * before the end date. The non-short-circuit or evaluates every operand.
     */
    fun isActiveOn(startDateActiveSubscription: Date?): Boolean {
        return (status == LoanStatus.Active) or ((startDateActiveSubscription == null) or (endDate == null) or
                (endDate?.let { startDateActiveSubscription?.before(it) } ?: true))
    }
}
