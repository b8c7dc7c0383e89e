package unnamed

import android.app.Application
import android.content.Context

/**
 * Push notifications for the signed-in user: starting the push SDK, the user's on/off preference, and
 * the login and logout events that tie the device to the account.
 */
interface PushNotificationManager {
    /** Starts the push SDK; the Application calls it once at start. */
    fun start(application: Application)

    fun enableNotifications(rf: CapiSession?)
    fun disableNotifications(rf: CapiSession?)
    fun areNotificationsEnabled(): Boolean

    /** True when the system setting blocks this app's notifications. */
    fun isNotificationBlocked(context: Context): Boolean
    fun showSettingsDialog(context: Context)

    fun onUserLogin(session: CapiSession?)
    fun onUserLogout(session: CapiSession?)
}
