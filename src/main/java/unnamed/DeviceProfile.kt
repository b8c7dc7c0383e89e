package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

/**
 * The device's display profile: the chosen display mode (light, dark or as the system), which is
 * kept in the preference helper and applied to AppCompat, and the device checks that follow
 * from it.
 */
class DeviceProfile {
    companion object {

        /** Applies the stored display mode; runs once the DI component exists. */
        @JvmStatic
        fun initialize() {
            AppCompatDelegate.setDefaultNightMode(getDisplayMode().mode)
        }

        @JvmStatic
        fun getDisplayMode(): DisplayMode = DI.injector().preferenceHelper().displayMode

        /** Stores the mode and applies it, so recreated activities take it on. */
        @JvmStatic
        fun setDisplayMode(mode: DisplayMode) {
            DI.injector().preferenceHelper().displayMode = mode
            AppCompatDelegate.setDefaultNightMode(mode.mode)
        }

        /** True when the context's configuration is in night mode. */
        @JvmStatic
        fun isDarkMode(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES

        /** Like [isDarkMode] with the application context; a chosen mode wins over the system. */
        @JvmStatic
        fun isDarkMode(): Boolean = when (getDisplayMode()) {
            DisplayMode.ON -> true
            DisplayMode.OFF -> false
            DisplayMode.SYSTEM -> Bootstrapper.context()?.let { isDarkMode(it) } ?: false
        }

        /** The theme name that web pages get in their "theme" parameter. */
        @JvmStatic
        fun themeName(): String = if (isDarkMode()) "dark" else "light"

        @JvmStatic
        fun isLowEndDevice(context: Context): Boolean =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
    }
}
