/*
 * Sets up the whole process. The base context is localized before anything else. onCreate then
 * installs the RxJava error handler and builds the dependency component, and only after that uses
 * DI.injector() to start authentication and apply the stored language. On Android P and later, a
 * process other than the main one gets its own WebView data directory suffix.
 */
package nl.elmeno.tmobile.my.app

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import unnamed.AppComponentImpl
import unnamed.AppContextHolder
import unnamed.Bootstrapper
import unnamed.CrashlyticsLogger
import unnamed.DI
import unnamed.DeviceProfile
import unnamed.LocaleManager

open class Application : android.app.Application() {

    /**
     * Installed as RxJava's global error handler, so errors RxJava cannot deliver are logged to
     * Crashlytics instead of reaching the thread's uncaught-exception handler.
     */
    private class ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            logError(error)
        }

        private fun logError(error: Throwable) {
            CrashlyticsLogger.logError("RxJava", error.message, error)
        }

        companion object {
            val instance = ErrorLogger()
        }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.createLocalizedContext(base))
    }

    override fun onCreate() {
        super.onCreate()
        setupRxErrorHandler()

        val component = AppComponentImpl(
            this,
            FirebaseAnalytics.getInstance(baseContext)
        )
        // Must precede every DI.injector() call below, since those read from this component.
        DI.component = component

        DeviceProfile.initialize()

        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true

        DI.injector().createAuthProvider().start(this)

        val storedLanguage = DI.injector().preferenceHelper().language
        LocaleManager.setLanguageSetting(storedLanguage)

        Bootstrapper.register(AppContextHolder(applicationContext))

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getCurrentProcessName(this)

                // secondary processes need their own WebView data directory
                if (packageName != processName) {
                    // Android P and later do not let processes share one WebView data directory; a
                    // null process name falls back to "_".
                    WebView.setDataDirectorySuffix(processName ?: "_");
                }
            }
        } catch (e: Exception) {
            CrashlyticsLogger.logError("app", "", e)
        }
    }

    /**
     * Scans the running processes for this process's pid and returns the first match's name, or
     * null when context is null or nothing matches.
     */
    fun getCurrentProcessName(context: Context?): String? {
        context?.let {
            val activityManager = it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.runningAppProcesses
                .filter { info -> info.pid == android.os.Process.myPid() }
                .forEach { info -> return info.processName }
        }
        return null
    }
    fun setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(ErrorLogger.instance)
    }
}
