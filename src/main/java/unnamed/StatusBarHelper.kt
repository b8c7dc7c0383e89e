/*
 * Static helpers that adjust an Activity's status bar: making it transparent, giving it a resource
 * color, and choosing light or dark icons. setStatusBarColor and applyStatusBarColor share the
 * same icon switch, using WindowInsetsController on API 30 and later and systemUiVisibility flags
 * before it; they differ only in whether FLAG_TRANSLUCENT_STATUS is cleared. setWindowFlag does
 * the read-modify-write of window attributes that setTransparentStatusBar relies on.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.view.WindowCompat

object StatusBarHelper {
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        // Translucency is cleared before the color is set, since a translucent status bar does not
        // show statusBarColor.
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setLightStatusBars(activity: Activity, navigationBar: Boolean = false) {
        // Light bars draw dark icons, for the light screens behind them.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            // Only ever turns light appearance on; a false navigationBar leaves the navigation
            // bar's current appearance untouched, and nothing here turns light bars off.
            isAppearanceLightStatusBars = true
            if (navigationBar) {
                isAppearanceLightNavigationBars = true
            }
        }
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, isDark: Boolean, @ColorRes color: Int = R.color.status_bar) {
        val window: Window = activity.window
        // The window must draw its own bar background and not be translucent for statusBarColor to
        // take effect, hence both flags before the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Set the status bar color
        window.statusBarColor = activity.getColor(color)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The mask limits the change to the light-status bit: isDark passes 0 and clears it
            // for light icons, otherwise it is set for dark icons; a null controller skips the
            // change.
            window.insetsController?.setSystemBarsAppearance(
                if (isDark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // Before API 30 the same choice lives in systemUiVisibility; only
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is cleared or set and every other visibility flag is
            // carried over.
            val flags = if (isDark) {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.decorView.systemUiVisibility = flags
        }
    }

    @JvmStatic
    fun applyStatusBarColor(activity: Activity, isDark: Boolean, @ColorRes color: Int = R.color.status_bar) {
        val window: Window = activity.window
        val isApi30OrGreater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        // Unlike setStatusBarColor, this leaves FLAG_TRANSLUCENT_STATUS as it is. The color shows
        // only if that flag is already clear.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = activity.getColor(color)

        // The same icon-appearance switch as in setStatusBarColor.
        if (isApi30OrGreater) {
            window.insetsController?.setSystemBarsAppearance(
                if (isDark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            val flags = if (isDark) {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.decorView.systemUiVisibility = flags
        }
    }

    fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val window: Window = activity.window
        // Read, change, write back: the modified attributes must be reassigned to
        // window.attributes for the window to apply them.
        val winParams: WindowManager.LayoutParams = window.attributes
        // on ORs the bits in and off ANDs with their inverse, so other flags stay; clearing 0x4
        // from 0x6 leaves 0x2.
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        window.attributes = winParams
    }
}
