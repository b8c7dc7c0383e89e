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

    private companion object {
        const val KEY_PREFIX = "timestamp_"
    }
}
