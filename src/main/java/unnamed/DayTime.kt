/*
 * Models a weekly recurring slot, a day of week plus an "H:m" time string, read from JSON, and
 * compares instants with it in the Europe/Amsterdam zone. nextMillis calls isAtOrBeforeMillis to
 * decide whether this week's slot has already been reached and, if so, moves a week ahead.
 */
package unnamed

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.json.JSONObject

internal class DayTime(val day: DayOfWeek, val time: String) {

    /**
     * time needs a colon with integers on both sides, or construction throws; "9:30" gives hour 9
     * and minute 30.
     */
    private val hour = time.split(":")[0].toInt()
    private val minute = time.split(":")[1].toInt()
    private val localTime = LocalTime(hour, minute)

    /**
     * Numbers follow Joda's ISO numbering, Monday 1 to Sunday 7, so they can go to withDayOfWeek
     * and be compared with DateTime.dayOfWeek.
     */
    enum class DayOfWeek(val number: Int) {
        Sunday(7),
        Monday(1),
        Tuesday(2),
        Wednesday(3),
        Thursday(4),
        Friday(5),
        Saturday(6);

        companion object {
            fun fromName(item: String): DayOfWeek {
                // Matching is exact and case-sensitive; unknown or empty names become Sunday.
                return DayOfWeek.values().find { it.name == item } ?: Sunday
            }
        }
    }

    fun nextMillis(from: Long = DateTimeUtils.currentTimeMillis()): Long {
        val fromDateTime = DateTime(from, DateTimeZone.forID("Europe/Amsterdam"))
        // For a Monday 09:00 slot, from Wednesday or from Monday 09:00 exactly gives next week's
        // Monday 09:00, while from Monday 08:00 gives this week's.
        return if (isAtOrBeforeMillis(from))
            fromDateTime.plusWeeks(1).withDayOfWeek(day.number).withTime(localTime).millis else
            fromDateTime.withDayOfWeek(day.number).withTime(localTime).millis
    }

    fun isAfter(other: DateTime): Boolean = !isAtOrBefore(other)

    fun isAtOrBefore(other: DateTime): Boolean {
        // Only the position within the ISO week counts, so Sunday is the last day and no day is
        // earlier than Monday.
        val isDayOfWeekEarlier = day.number < other.dayOfWeek
        val isDayOfWeekSame = day.number == other.dayOfWeek
        val isLocalTimeBeforeOrEqualToOther = isDayOfWeekSame && localTime.compareTo(other.toLocalTime()) <= 0
        return isDayOfWeekEarlier || isLocalTimeBeforeOrEqualToOther
    }

    fun isAtOrBeforeMillis(other: Long): Boolean =
        isAtOrBefore(DateTime(other, DateTimeZone.forID("Europe/Amsterdam")))

    companion object {
        fun fromJson(jsonObject: JSONObject?): DayTime? {
            return jsonObject?.let {
                val time = jsonObject.optString("Time", "")
                val day = DayOfWeek.fromName(jsonObject.optString("DayOfWeek", ""))
                DayTime(day, time)
            }
        }
    }
}
