package unnamed

import java.util.Date
import java.util.regex.Pattern
import org.joda.time.DateTime

object DateReaders {

    private val jsonDate = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/")

    /**
     * Reads "/Date(millis+hhmm)/" (the offset does not change the instant) and ISO-8601 dates. A
     * null, empty or unreadable value gives null.
     */
    @JvmStatic
    val dateReader: DateReader = object : DateReader {
        override fun parseDate(value: String?): Date? {
            if (value.isNullOrEmpty()) return null
            val matcher = jsonDate.matcher(value)
            if (matcher.matches()) return Date(matcher.group(1)!!.toLong())
            return try {
                DateTime.parse(value).toDate()
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
