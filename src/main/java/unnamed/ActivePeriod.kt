package unnamed

import org.json.JSONObject
import java.util.Date

/**
 * The hours within its validity in which a bundle counts, such as a weekend bundle's weekend: the
 * bundle's "ActivePeriod" object, from "Start" to "End", both included.
 */
class ActivePeriod(val start: Moment, val end: Moment) {

    val endInclusive: Moment get() = end

    /** True while the present time lies within the period. */
    fun isActive(): Boolean = Date().let { !it.before(start.toDate()) && !it.after(end.toDate()) }

    class Moment(private val date: Date) {
        fun toMillis(): Long = date.time

        fun toDate(): Date = date
    }

    companion object {
        /** A missing object, or one without both bounds, gives no period. */
        fun fromJson(json: JSONObject?, dateReader: DateReader): ActivePeriod? {
            val start = dateReader.parseDate(JsonFields.optString(json ?: return null, "Start")) ?: return null
            val end = dateReader.parseDate(JsonFields.optString(json, "End")) ?: return null
            return ActivePeriod(Moment(start), Moment(end))
        }
    }
}
