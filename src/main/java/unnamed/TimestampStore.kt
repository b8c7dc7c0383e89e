package unnamed

import android.content.SharedPreferences
import java.util.Calendar

/**
 * Moments kept in the preferences under a key of the caller's (such as a line's visitor key); a
 * later save under the same key replaces the earlier one.
 */
class TimestampStore(private val preferences: SharedPreferences) {

    fun saveTimestamp(key: String?, time: Calendar) {
        preferences.edit().putLong(KEY_PREFIX + key, time.timeInMillis).apply()
    }

    /** Whether a moment saved under [key] lies less than the CAPI services timeout before [now]. */
    fun isValidAt(key: String?, now: Long): Boolean {
        val saved = preferences.getLong(KEY_PREFIX + key, Long.MIN_VALUE)
        return saved != Long.MIN_VALUE && now - saved < CapiServicesTimeout.timeoutMillis
    }

    private companion object {
        const val KEY_PREFIX = "timestamp_"
    }
}
