package unnamed

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** Calendar-day checks of the usage timelines. */
object DateUtils {
    /** The time zones the days are counted in. */
    object Zone {
        /** The device's time zone. */
        fun current(): TimeZone = TimeZone.getDefault()
    }

    /** Whether [date] falls on today in [zone]; a null date never does. */
    fun matches(date: Date?, zone: TimeZone): Boolean {
        if (date == null) return false
        val day = Calendar.getInstance(zone).apply { time = date }
        val today = Calendar.getInstance(zone)
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}
