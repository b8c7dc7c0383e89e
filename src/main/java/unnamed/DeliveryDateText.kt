package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** A yyyy-MM-dd date written out as "d MMMM yyyy"; the text as it is when it is no such date, null for none. */
fun formatDate(date: String?): CharSequence? {
    if (date.isNullOrEmpty()) {
        return null
    }
    return try {
        val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date) ?: return date
        LocaleManager.dayLongMonthYear().format(parsed)
    } catch (e: ParseException) {
        date
    }
}
