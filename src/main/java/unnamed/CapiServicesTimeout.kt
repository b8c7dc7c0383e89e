/*
 * Keeps a per-user deadline two minutes ahead in shared preferences, under a key made of a fixed
 * prefix plus the user name. A user counts as timed out when no deadline is stored or the stored
 * one has passed. storeModelTimeout works apart from this and saves the current time to the
 * timestamp store under the selected label.
 */
package unnamed

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils

object CapiServicesTimeout {

    @JvmField
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(2)

    @JvmStatic
    fun storeModelTimeout(model: Model) {
        Injector.component().timestampStore().saveTimestamp(model.session!!.user.selectedLabel, DateTime().toGregorianCalendar())
    }

    fun saveTimeout(model: Model) {
        val username = model.session!!.user.userName
        saveTimeoutFor(username)
    }

    fun saveTimeoutFor(username: String) {
        val preferences = Injector.component().getSharedPreferences()
            .edit()
        preferences.putLong("CAPI_SERVICES_TIMEOUT" + username, DateTimeUtils.currentTimeMillis() + timeoutMillis)
        preferences.apply()
    }

    fun isTimedOut(model: Model): Boolean {
        val username = model.session!!.user.userName
        return isTimedOutFor(username)
    }

    fun isTimedOutFor(username: String): Boolean {
        val preferences = Injector.component().getSharedPreferences()
        if (!preferences.contains("CAPI_SERVICES_TIMEOUT" + username)) return true
        // Reaching the deadline exactly already counts as timed out.
        return preferences.getLong("CAPI_SERVICES_TIMEOUT" + username, Long.MAX_VALUE) <= DateTimeUtils.currentTimeMillis()
    }

}
