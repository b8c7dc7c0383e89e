/*
 * Decides when to ask for an app store review and when to show a TNPS survey, using install age,
 * the day of the week and last-shown timestamps kept in a private SharedPreferences file. A rating
 * prompt needs the remote flag, then either the one-shot forceShow or a weekend day plus a due
 * date. The rating path records its own view time as soon as it returns true. The TNPS path only
 * reads its timestamp, so callers must call saveTnpsLastViewDate after showing the survey.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.joda.time.DateTimeUtils.currentTimeMillis
import org.joda.time.Period
import org.joda.time.PeriodType

object AppRater {
    private const val PREFS_NAME = "AppRater"

    /**
     * One-shot override. shouldShowRating resets it after using it, but only once the remote flag
     * check has passed.
     */
    var forceShow = false

    /**
     * Days that must have passed since installation before the first prompt.
     */
    private const val MIN_DAYS_BEFORE_RATING = 7

    private fun isInstalledLongEnough(context: Context): Boolean {
        return try {
            val installTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packageInfo = context.packageManager.getPackageInfo(
                        context.applicationInfo.packageName, PackageManager.PackageInfoFlags.of(0))
                packageInfo.firstInstallTime
            } else {
                @Suppress("DEPRECATION") // newer alternatives not available for this version
                val packageInfo =
                        context.packageManager.getPackageInfo(context.applicationInfo.packageName, 0)
                packageInfo.firstInstallTime
            }
            (currentTimeMillis() >= installTime + TimeUnit.DAYS.toMillis(MIN_DAYS_BEFORE_RATING.toLong()))
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the user is treated as not yet eligible.
            false
        }
    }

    private fun isDueForReminder(context: Context, lastViewDate: Long): Boolean {
        // Zero is the default returned when no timestamp has been stored, which means the prompt
        // has never been shown.
        if (lastViewDate == 0L) {
            return isInstalledLongEnough(context)
        } else {
            // Counts whole months only. Shown on Jan 15, it gives 0 on Feb 14 and 1 from Feb 15.
            val months = Period(lastViewDate, currentTimeMillis(), PeriodType.months()).months
            return months >= 1
        }
    }

    private val isWeekend: Boolean
        get() {
            // Uses the device's default time zone, so the weekend boundary follows local time.
            val instance = Calendar.getInstance().also {
                it.timeInMillis = currentTimeMillis()
            }
            val day = instance[Calendar.DAY_OF_WEEK]
            return (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
        }

    private fun getLastViewDate(key: String?, prefs: SharedPreferences): Long {
        return prefs.getLong(key, 0)
    }

    private fun saveLastViewDate(prefs: SharedPreferences) {
        prefs.edit().putLong("LastViewDate", currentTimeMillis()).apply()
    }

    fun shouldShowRating(context: Context): Boolean {
        var shouldShow = false
        // The remote gate is checked first, so a disabled flag leaves forceShow and the stored
        // date untouched.
        if (!DI.injector().createNetworkClient().isRequestAppStoreReview) {
            return false
        }

        if (forceShow) {
            forceShow = false
            return true
        }
        if (!isWeekend) {
            return false
        }

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (isDueForReminder(context, getLastViewDate("LastViewDate", prefs))) {
            // The date is saved when the prompt is decided on, not when it is displayed, so later
            // calls return false until another month passes.
            saveLastViewDate(prefs)
            shouldShow = true
        }
        return shouldShow
    }

    fun saveTnpsLastViewDate(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
            putLong("TNPSLastViewDate", currentTimeMillis())
            apply()
        }
    }

    fun shouldShowTnps(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastViewDate = getLastViewDate("TNPSLastViewDate", prefs)
        var shouldShow = false
        if (lastViewDate == 0L) {
            shouldShow = isInstalledLongEnough(context)
        } else {
            val months = Period(lastViewDate, currentTimeMillis(), PeriodType.months()).months
            // Needs at least three whole months since the last recorded TNPS view.
            if (months >= 3) {
                shouldShow = true
            }
        }
        return shouldShow
    }
}
