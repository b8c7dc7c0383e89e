/*
 * Shows a splash screen that waits a resource-defined delay while, in parallel, fetching
 * application settings (only when online) and recording device attributes, then routes the user
 * onward. Observable.zip waits for one item from each of the three sources, and SettingsZipper
 * keeps only the settings. The observer stores the settings on LocaleManager.model and then opens
 * the update screen, the blocked screen, or the session dialog or initial screen. Missing settings
 * and stream errors fall back to a remote-config deny flag. Every subscription is added to
 * pauseDisposables.
 */
package nl.elmeno.tmobile.my.fragment.login.intro

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.my.blocked.ApplicationSettings
import nl.elmeno.tmobile.my.fragment.login.base.BaseLoginFragment
import mtm.feature.authentication.AuthState
import unnamed.DI
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.LocaleManager
import unnamed.ApplicationSettingsSource
import unnamed.Connectivity
import unnamed.CrashlyticsLogger
import unnamed.DeviceProfile
import unnamed.DialogBuilder
import unnamed.DialogButton
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.observers.DisposableObserver
import unnamed.LayoutIds
import io.reactivex.rxjava3.core.Observable
import unnamed.Optional
import unnamed.R
import unnamed.RootChecker
import unnamed.Model
import unnamed.FragmentSplashScreenBinding
import unnamed.StringIds
import unnamed.StringResource
import unnamed.TimingIds
import unnamed.IntentFactory
import nl.elmeno.tmobile.my.util.StringUtil.firstNonEmpty
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class SplashScreenFragment : BaseLoginFragment<FragmentSplashScreenBinding>() {
    
    
    override val layoutId: Int
        get() = LayoutIds.fragment_splash_screen

    override val screenName: String
        get() = "start"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onResume, so the flag is set before the splash timer starts.
        setFirstLaunch(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen starts a new timer, settings fetch
        // and device report.
        startSplashTimer()
    }

    @SuppressLint("RxDefaultScheduler")
    private fun startSplashTimer() {
        DI.injector().createClock().launched = true
        // The value is read as milliseconds below; for example, 2000 keeps the splash visible for
        // at least two seconds.
        val splashDelay = resources.getInteger(TimingIds.SPLASH_DELAY)
        
        // zip emits when its slowest source emits. For example, with a 2000 ms timer, settings at
        // 3500 ms and device info at 100 ms, routing happens at 3500 ms. An error from any source
        // skips onNext and goes to the observer's onError.
        pauseDisposables.add(
            Observable.zip(
                Observable.timer(splashDelay.toLong(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()),
                loadSettingsOptional(),
                collectDeviceInfoAsync(),
                SettingsZipper
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(createSettingsObserver())
        )
    }

    private fun loadSettingsOptional(): Observable<Optional<ApplicationSettings>> {
        // Offline devices skip the network call entirely.
        return if (Connectivity.isConnected(activity)) {
            ApplicationSettingsSource.fetchApplicationSettings()
                .toObservable()
                .map(OptionalSettingsMapper)
        } else {
            // An absent value is later turned into the onError fallback in the observer's onNext.
            Observable.just(Optional.Absent)
        }
    }

    /**
     * Maps ApplicationSettings to Optional wrapper.
     */
    private object OptionalSettingsMapper : Function<ApplicationSettings, Optional<ApplicationSettings>> {
        override fun apply(t: ApplicationSettings): Optional<ApplicationSettings> {
            return Optional.of(t)
        }
    }

    /**
     * Combines timer, settings, and device checks.
     */
    private object SettingsZipper : Function3<Long, Optional<ApplicationSettings>, Unit, Optional<ApplicationSettings>> {
        /**
         * The timer tick l and the Unit g are ignored; those sources only decide when the zip
         * fires.
         */
        override fun apply(l: Long, s: Optional<ApplicationSettings>, g: Unit): Optional<ApplicationSettings> {
            return s
        }
    }

    private fun collectDeviceInfoAsync(): Observable<Unit> {
        // The reports run on an IO thread and emit a single Unit. If any report throws, the whole
        // zip fails into onError.
        return Observable.fromCallable { collectDeviceInfo() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun collectDeviceInfo() {
        reportDeviceLock()
        reportRootedDevice()
        reportScreenReader()
        reportDarkModeApp()
        reportDarkModeSystem()
    }

    private fun createSettingsObserver(): DisposableObserver<Optional<ApplicationSettings>> {
        return object : DisposableObserver<Optional<ApplicationSettings>>() {
            override fun onNext(t: Optional<ApplicationSettings>) {
                // A null result is handed to this observer's own onError, so the remote deny flag
                // decides the route.
                val settings = t.get()

                if (settings == null) {
                    onError(NullPointerException("No settings"))
                    return
                }

                val settingsModel = LocaleManager.model
                // The settings are stored before branching, so every route below can read them
                // from the shared model.
                settingsModel.appConfig = settings
                val archivedVersion = settings.getApp_TMobile_Android_ArchivedVersions()
                
                // Check if app version is blocked
                if (isVersionBlocked(archivedVersion)) {
                    // Fetch the remote config before opening the update screen
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // The listener runs on completion whether the fetch succeeded or failed.
                    remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                        onConfigFetched(settingsModel, task)
                    }
                } else if ("false".equals(settings.getIsApiAvailable(), true)) {
                    // The value is true only when the setting equals "false", ignoring case; for
                    // example, "FALSE" passes true.
                    val isAuthDisabled = "false".equals(settings.getIsNetworkAuthenticationDisabled(), true)
                    host.openBlockedScreen(isAuthDisabled)
                } else {
                    showSessionDialog()
                }
            }

            override fun onComplete() {}

            /**
             * Reached from a failed zip or from onNext with null settings. If the flag stream
             * itself errors, the session dialog is shown.
             */
            override fun onError(e: Throwable) {
                val modelLx = LocaleManager.model
                pauseDisposables += modelLx.remoteConfig().shouldDenyCapiAccess.subscribeBy(
                    onError = { showSessionDialog() },
                    onNext = { isBlocked ->
                        if (isBlocked) {
                            host.openBlockedScreen(modelLx.remoteConfig().isNetworkAuthDisabled())
                        } else {
                            showSessionDialog()
                        }
                    }
                )
            }
            
            /**
             * When the fetch fails, the update screen opens with the last activated config values.
             */
            private fun onConfigFetched(modelLx: Model, task: Task<*>) {
                // Takes the first non-empty of two values: the remote force-update value for the
                // current language code, and the store info URL resource. If the fragment has no
                // context, the second value is null.
                val configUrl = firstNonEmpty(modelLx.remoteConfig().getForceUpdateDescription(LocaleManager.getLocale().language), context?.getString(R.string.app_playstore_info_url))
                launchAppUpdate(configUrl)
            }
        }
    }

    private fun isVersionBlocked(tmnlArchivedVersion: String): Boolean {
        // This is a substring match, so any archived-versions string containing "8.4.1", for
        // example "8.4.10", also blocks. An empty string never blocks.
        return tmnlArchivedVersion.isNotEmpty() && tmnlArchivedVersion.contains("8.4.1")
    }

    private fun launchAppUpdate(updateUrl: String) {
        // If the fragment is no longer attached to an activity, nothing happens.
        if (activity != null) {
            startActivity(IntentFactory.createUpdateIntent(requireActivity(), updateUrl))
            // Finishing the activity keeps the back button from returning to the splash screen.
            requireActivity().finish()
        }
    }

    private fun showSessionDialog() {
        try {
            // An account creation saved in shared preferences triggers a three-choice dialog;
            // otherwise the user goes straight to the initial screen.
            if (AuthState.load(DI.injector().getSharedPreferences()).isCreatingAccount) {
                context?.let { ctx ->
                    DialogBuilder(
                        null,
                        StringResource(StringIds.title),
                        StringResource(StringIds.subTitle),
                        DialogButton(StringResource(StringIds.primaryButton)) {
                            logEvent("restore_registration_session", Bundle())
                            host.scheduleOpenStart()
                        },
                        DialogButton(StringResource(StringIds.secondaryButton)) {
                            logEvent("delete_registration_session", Bundle())
                            // Only this choice clears the saved registration state; "continue
                            // later" keeps it for the next launch.
                            AuthState.clear(DI.injector().getSharedPreferences())
                            host.goToInitialScreen()
                        },
                        DialogButton(StringResource(StringIds.tertiaryButton)) {
                            logEvent("continue_later_registration_session", Bundle())
                            host.goToInitialScreen()
                        }
                    ).show(ctx)
                }
            } else {
                host.goToInitialScreen()
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException raised while routing is logged instead of crashing the app,
            // which leaves the user on the splash screen.
            CrashlyticsLogger.logFailure("SplashScreen", "Error showing dialog", e)
        }
    }

    // Device analytics reporting methods
    
    private fun reportDeviceLock() {
        val ctx = context
        // The safe cast below yields null when the service is missing or of another type, and then
        // nothing is stored.
        val keyguardManager = ctx?.getSystemService("keyguard")
        val manager = keyguardManager as? KeyguardManager
        
        manager?.let {
            val hasDeviceLock = if (it.isDeviceSecure) "true" else "false"
            storeValue("has_device_lock", hasDeviceLock)
        }
    }

    private fun reportRootedDevice() {
        context?.let {
            val rootChecker = RootChecker(it)
            val isRooted = if (rootChecker.isRooted) "true" else "false"
            storeValue("has_rooted_device", isRooted)
        }
    }

    private fun reportScreenReader() {
        context?.let {
            // This is a hard cast, unlike the keyguard lookup. A screen reader is reported only
            // when accessibility and touch exploration are both on.
            val manager = it.getSystemService("accessibility") as AccessibilityManager
            if (manager.isEnabled && manager.isTouchExplorationEnabled) {
                storeValue("uses_screenreader", "true")
            } else {
                storeValue("uses_screenreader", "false")
            }
        }
    }

    private fun reportDarkModeApp() {
        context?.let {
            // The context is used only as an attachment guard; the dark-mode value comes from
            // DeviceProfile.
            val isDarkMode = if (DeviceProfile.isDarkMode()) "true" else "false"
            storeValue("uses_darkmode_app", isDarkMode)
        }
    }

    private fun reportDarkModeSystem() {
        context?.let {
            // Resources.getSystem() reads the system-wide setting, not any app override. For
            // example, uiMode 0x21 masked with 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES.
            val systemNightMode = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val isDarkMode = if (systemNightMode == Configuration.UI_MODE_NIGHT_YES) "true" else "false"
            storeValue("uses_darkmode_system", isDarkMode)
        }
    }
}
