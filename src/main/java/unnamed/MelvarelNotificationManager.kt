/*
 * Links the user's push preference and login state to the Melvarel SDK singleton. Enabling or
 * disabling sets the user's push flag, saves it through the repository, logs an analytics event
 * and switches SDK notifications; enabling also sends a login event. Login and logout each fetch
 * the first account value, build a table of attributes (device label and contact id) from it, and
 * send the matching SDK event. start must configure the SDK before any of this. It does so only
 * when the chosen settings carry a private key.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.melvarel.sdk.SMEventUserLogin
import com.melvarel.sdk.SMEventUserLogout
import com.melvarel.sdk.SMManager
import com.melvarel.sdk.SMSettings
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Hashtable

/**
 * Bridges the user's push preference to the Melvarel SDK. Login and logout events are sent only
 * after the account has been fetched.
 */
class MelvarelNotificationManager(
    private val userRepository: UserRepository,
    private val analytics: AnalyticsTracker
) : PushNotificationManager {
    private val TAG = "MelvarelNotifications"
    /**
     * Attribute key for the chosen device label in the table sent with login and logout events.
     */
    private val DEVICE_KEY = "VKFE"
    private val CONTACT_ID_KEY = "ContactId"
    /**
     * Collects the account subscriptions started by onUserLogin and onUserLogout.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun enableNotifications(rf: CapiSession?) {
        CrashlyticsLogger.debugThrowable(TAG, "enableNotifications: ${rf != null}")
        // A null session skips every step, including the SDK call. onUserLogin only starts the
        // account fetch, so the SDK is enabled before the login event is sent.
        rf?.apply {
            user.isReceivePushNotifications = true
            userRepository.updateUser(user)
            trackPreferenceChange(true)
            onUserLogin(this)
            SMManager.getInstance().enableNotifications()
        }
    }

    override fun onUserLogout(session: CapiSession?) {
        CrashlyticsLogger.debugThrowable(TAG, "onUserLogout: ${session != null}")
        // firstOrError takes only the first account emitted. An empty source goes to
        // LogoutErrorHandler, and no event is sent.
        session?.run {
            disposables += session.getCapi().capiManager
                .account
                .get()
                .firstOrError()
                .subscribeBy(
                    onError = LogoutErrorHandler,
                    onSuccess = { account ->
                        val attributes = account.buildAttributes()
                        SMManager.getInstance().sendSMEvent(
                            SMEventUserLogout(
                                user.notes,
                                attributes,
                                null
                            )
                        )
                    }
                )
        }
    }

    override fun start(application: Application) {
        CrashlyticsLogger.debugThrowable(TAG, "start")
        // Wide screens use the alternative settings; all others use the default ones.
        val settings: SMSettings = if (LocaleManager.isWideScreen()) {
            MelvarelConfig.alternativeSettings()
        } else {
            MelvarelConfig.defaultSettings()
        }
        // Without a private key the SDK is not started and the small icon is not set.
        if (settings.PrivateKey == null) {
            return
        }
        SMManager.getInstance().run {
            start(settings, application)
            setNotificationSmallIcon(R.drawable.ic_notification_small)
        }
    }

    private fun Account.buildAttributes(): Hashtable<String, String> {
        val attr = Hashtable<String, String>()

        // The first value of the pair says whether a label was stored before; the second is that
        // stored label.
        val foundDeviceLabel = DI.injector().preferenceHelper().notificationInfo()
        if (foundDeviceLabel.first) {
            // Both branches yield the session's selectedLabel: when it equals the stored label,
            // that value is returned. Otherwise selectedLabel itself is used. For example, stored
            // "A" and selected "B" give "B".
            val final =
                if (foundDeviceLabel.second == LocaleManager.model.session?.user?.selectedLabel) {
                    foundDeviceLabel.second
                } else {
                    LocaleManager.model.session?.user?.selectedLabel
                }
            if (final != null) {
                attr.put(DEVICE_KEY, final)
            }
            // A null label is left out of the attributes but is still passed to storeDeviceLabel.
            DI.injector().preferenceHelper().storeDeviceLabel(final)
        } else {
            val final = LocaleManager.model.session?.user?.fullAccessLabel
            // A null or empty fullAccessLabel adds no attribute and stores nothing.
            if (!final.isNullOrEmpty()) {
                attr.put(DEVICE_KEY, final)
                DI.injector().preferenceHelper().storeDeviceLabel(final)
            }
        }
        // Hashtable.put throws on a null value, so getContactId must return a non-null id.
        attr.put(CONTACT_ID_KEY, getContactId())
        return attr
    }

    override fun showSettingsDialog(context: Context) {
        AlertDialog.Builder(context, R.style.DialogTheme).apply {
            setMessage(R.string.notification_settings_message)
            setPositiveButton(R.string.open_settings) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" URI makes the settings screen open on this app's details page.
                intent.setData(Uri.parse("package:" + context.packageName))
                context.startActivity(intent)
            }
            setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    override fun disableNotifications(rf: CapiSession?) {
        CrashlyticsLogger.debugThrowable(TAG, "disableNotifications: ${rf != null}")
        // A null session does nothing. Disabling sends no logout event and turns off SDK
        // notifications at once.
        rf?.apply {
            user.isReceivePushNotifications = false
            userRepository.updateUser(user)
            trackPreferenceChange(false)
            SMManager.getInstance().disableNotifications()
        }
    }

    override fun isNotificationBlocked(context: Context): Boolean {
        // Reflects the system switch for this app, not the user's saved flag or the SDK state.
        return !NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    override fun onUserLogin(session: CapiSession?) {
        CrashlyticsLogger.debugThrowable(TAG, "onUserLogin: ${session != null}")
        session?.run {
            disposables += session.getCapi().capiManager
                .account
                .get()
                .firstOrError()
                .subscribeBy(
                    onError = LoginErrorHandler,
                    onSuccess = { account ->
                        val attributes = account.buildAttributes()
                        SMManager.getInstance().sendSMEvent(
                            SMEventUserLogin(
                                user.notes,
                                attributes,
                                null
                            )
                        )
                    }
                )
        }
    }

    override fun areNotificationsEnabled(): Boolean {
        // Reports the SDK's own state, which can differ from the user's saved flag.
        return SMManager.getInstance().areNotificationEnabled()
    }

    private fun trackPreferenceChange(isAllowed: Boolean) {
        CrashlyticsLogger.debugThrowable(TAG, "registerAnalytics: $isAllowed")
        Bundle().apply {
            // The preference is logged as "accepted" for true and "denied" for false.
            putString("push_status", if (isAllowed) "accepted" else "denied")
            analytics.logEvent("notification_preference_change", this)
        }
    }

    /**
     * A failure is only logged under the "Melvarel" tag; the event is not retried.
     */
    private object LogoutErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            CrashlyticsLogger.logFailure(
                tag = "Melvarel",
                message = p1.message,
                throwable = p1
            )
        }
    }

    /**
     * Logs failures of the login account fetch the same way LogoutErrorHandler does; the login
     * event is not retried.
     */
    private object LoginErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            CrashlyticsLogger.logFailure(
                tag = "Melvarel",
                message = p1.message,
                throwable = p1
            )
        }
    }
}
