/*
 * Maps night-mode choices to AppCompat constants and back.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate

enum class DisplayMode(val mode: Int) {
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    ON(AppCompatDelegate.MODE_NIGHT_YES),
    OFF(AppCompatDelegate.MODE_NIGHT_NO);

    companion object {

        /**
         * An integer that matches no entry falls back to SYSTEM.
         */
        fun fromValue(mode: Int) = DisplayMode.values().firstOrNull { it.mode == mode } ?: SYSTEM
    }

}
