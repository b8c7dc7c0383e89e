package unnamed

import android.content.Context
import java.util.Date

/**
 * The time shown under a chat message, in the device's 12- or 24-hour form ("9:05 PM", "21:05").
 * Without a context there is no time.
 */
object ChatDateFormatter {
    fun formatTime(context: Context?, date: Date): String? =
        context?.let { android.text.format.DateFormat.getTimeFormat(it).format(date) }
}
