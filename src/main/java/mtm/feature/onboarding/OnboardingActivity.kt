/*
 * Runs onboarding as fragment screens shown one at a time in a single container. The first screen
 * is chosen from the intent extras and the session user's onboarding state. Each screen reports
 * the user's choice through the delegate and host callbacks. Those callbacks mark the step
 * finished, apply the choice and show the next screen: fingerprint, then PIN, then push
 * notifications, then language or warm welcome. The change-pin extra shortens the flow to PIN
 * creation and returns a result code to the caller.
 */
package mtm.feature.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.view.NotificationView
import androidx.core.app.ActivityCompat
import unnamed.ActivityOnboardingBinding
import unnamed.ActivityUtils
import unnamed.App
import unnamed.AppTheme
import unnamed.BackPressHandler
import unnamed.BaseBindingActivity
import androidx.core.content.ContextCompat
import unnamed.DI
import unnamed.IntentFactory
import unnamed.LanguageChanger
import unnamed.LanguageSetting
import unnamed.DutchLocale
import unnamed.NotificationHost
import io.reactivex.rxjava3.functions.Consumer
import unnamed.OnboardingCallbacks
import unnamed.OnboardingDelegate
import unnamed.FragmentFactory
import unnamed.OnboardingFeatureHolder
import unnamed.OnboardingHost
import unnamed.OnboardingScreen
import unnamed.StatusBarHelper
import unnamed.ActionBar
import unnamed.ActionBarProperties
import unnamed.NavigationIcon
import unnamed.SwitchCallback
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import unnamed.WarmWelcomeDelegate
import androidx.core.view.WindowCompat

class OnboardingActivity : BaseBindingActivity<ActivityOnboardingBinding>(),
    NotificationHost,
    OnboardingDelegate,
    WarmWelcomeDelegate,
    OnboardingHost {

    /**
     * Every screen's fragment comes from this strategy. If it returns null, showScreen does
     * nothing.
     */
    private val navigator: FragmentFactory = OnboardingFeatureHolder.onboardingStrategy

    override val contentLayoutId: Int = R.layout.activity_onboarding

    private val callbacks = object : OnboardingCallbacks {}

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        StatusBarHelper.setLightStatusBars(this, true)
        val changePin = isChangePin()
        // On recreation the fragment manager has already restored the screens, so only the result
        // and the navigation icon are applied again. The icon shows if any back stack entry
        // survived.
        if (savedInstanceState != null) {
            // The fragment manager restores the current screen and its back stack.
            if (changePin) {
                // A result set by an earlier instance does not carry over to a recreated activity,
                // so it is set again here.
                setResult(RESULT_CODE_CHANGE_PIN)
            }
            syncNavigationIcon(supportFragmentManager.backStackEntryCount > 0)
            return
        }
        // On a fresh start the first pending step wins, checked in the order fingerprint, PIN,
        // push. Each of these is shown as a root screen with no back stack entry. Example:
        // fingerprint finished but PIN not gives CREATE_PIN as root. With no session hasStep is
        // always false, so the flow falls through to language or welcome.
        if (changePin) {
            setResult(RESULT_CODE_CHANGE_PIN)
            showScreen(OnboardingScreen.CREATE_PIN, false)
        } else if (hasStep(STEP_FINGERPRINT)) {
            showScreen(OnboardingScreen.FINGERPRINT_PREFERENCE, false)
        } else if (hasStep(STEP_PIN)) {
            showScreen(OnboardingScreen.CREATE_PIN, false)
        } else if (hasStep(STEP_PUSH_NOTIFICATIONS)) {
            showScreen(OnboardingScreen.PUSH_NOTIFICATION_PREFERENCE, false)
        } else {
            val isDutchLanguage = App.currentLanguage() == DutchLocale
            if (isDutchLanguage && RemoteConfigSource.isLanguageSelectionEnabled()) {
                showScreen(OnboardingScreen.LANGUAGE_PREFERENCE, false)
            } else {
                showScreen(OnboardingScreen.WARM_WELCOME, true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_POST_NOTIFICATIONS -> {
                // An empty grantResults array leaves hasGranted true, while any one non-granted
                // entry makes it false.
                var hasGranted = true
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        hasGranted = false
                        break
                    }
                }
                onPushNotificationPreferenceSelected(hasGranted)
            }
        }
    }

    override fun notificationView(): NotificationView {
        return binding().notificationView
    }

    fun noInternetDismissListener(): Consumer<Boolean> {
        return Consumer { }
    }

    /**
     * Called by the warm welcome screen as it builds its content. The shown flag is stored under
     * the session's account id, which is null when there is no session.
     */
    override fun onWarmWelcomeShown() {
        binding().dynamicNavigationIcon.visibility = View.GONE
        DI.injector().preferenceHelper().setWarmWelcomeShown(model.session?.user?.accountIdValue, true)
    }

    /**
     * Same choice as the final branch of onCreate, but both screens are pushed onto the back
     * stack.
     */
    fun navigateToStart() {
        val isDutchLanguage = App.currentLanguage() == DutchLocale
        if (isDutchLanguage && RemoteConfigSource.isLanguageSelectionEnabled()) {
            showScreen(OnboardingScreen.LANGUAGE_PREFERENCE, true)
        } else {
            showScreen(OnboardingScreen.WARM_WELCOME, true)
        }
    }

    override fun onPushNotificationPreferenceSelected(hasNotificationPermission: Boolean) {
        completeStep(STEP_PUSH_NOTIFICATIONS)
        val notificationHandler = DI.injector().createAuthProvider()
        // Branch order matters. On Android 13 and later, a denied permission is requested first,
        // and the flow waits for onRequestPermissionsResult, which calls back in here. If
        // notifications are blocked, only the settings dialog opens and the flow does not move on.
        // Only plain accept or decline changes the setting and moves on. The step is marked
        // finished before any branch runs.
        if (hasNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_CODE_POST_NOTIFICATIONS)
        } else if (hasNotificationPermission && notificationHandler.isNotificationBlocked(this)) {
            notificationHandler.showSettingsDialog(this)
        } else if (hasNotificationPermission) {
            notificationHandler.enableNotifications(model.session)
            navigateToStart()
        } else {
            notificationHandler.disableNotifications(model.session)
            navigateToStart()
        }
    }

    override fun onPinCancelled() {
        finishOrNext(false)
    }

    override fun onPinCreated() {
        finishOrNext(true)
    }

    override fun onWarmWelcomeCompleted() {
        continueAfterOnboarding()
    }

    override fun onLanguageSelected(languageSetting: LanguageSetting) {
        val config = DI.injector().preferenceHelper()
        // The stored language is passed here before it is overwritten below, so this call receives
        // both the old and the new setting.
        LanguageChanger
            .change(this,
                config,
                DI.injector().createEventLogger(javaClass),
                DI.injector().preferenceHelper().language,
                languageSetting,
                false)
        DI.injector().preferenceHelper().language = languageSetting
        if (App.currentLanguage() != languageSetting) {
            App.setLanguage(this.applicationContext, languageSetting)
        }

        showScreen(OnboardingScreen.WARM_WELCOME, true)
    }

    /**
     * The fingerprint step is marked finished whatever the answer, and PIN creation is then pushed
     * onto the back stack.
     */
    override fun onFingerprintPreferenceSelected(hasBiometrics: Boolean) {
        completeStep(STEP_FINGERPRINT)
        val biometricsLauncher = SwitchCallback(model.analytics,
            model.session)
        biometricsLauncher.onCheckedChanged(hasBiometrics)
        showScreen(OnboardingScreen.CREATE_PIN, true)
    }

    /**
     * The back stack entry is named after the enum constant. A null fragment leaves both the
     * screen and the icon unchanged.
     */
    fun showScreen(screen: OnboardingScreen, addToBackStack: Boolean) {
        val fragment = createScreen(screen)
        if (fragment != null) {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(binding().fragmentContainer.id, fragment)
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(screen.name)
            }
            fragmentTransaction.commit()
            syncNavigationIcon(addToBackStack)
        }
    }

    fun createScreen(screen: OnboardingScreen): BaseFragment<*, *>? {
        return navigator.createFragment(this,
            screen,
            model,
            callbacks,
            isPinRequired(),
            isFromSettings())
    }

    /**
     * The back button shows when the screen was pushed onto the back stack or onboarding counts as
     * completed. Otherwise the icon content is cleared, so a root step screen in first onboarding
     * has no back button.
     */
    fun syncNavigationIcon(addToBackStack: Boolean) {
        if (!addToBackStack && !hasCompletedOnboarding()) {
            ActivityUtils.update(this)
            binding().dynamicNavigationIcon.setContent {}
        } else {
            binding().dynamicNavigationIcon.setContent {
                AppTheme {
                    ActionBar(ActionBarProperties(backButton = NavigationIcon(onClick = {
                        onBackPressed()
                    })))
                }
            }
        }
    }

    /**
     * The current fragment can consume back by returning true. Otherwise back does nothing on a
     * root screen while onboarding is unfinished. The count is read before the pop: with one
     * entry, the pop returns to the root screen and the icon is synced with false.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(binding().fragmentContainer.id)
        var shouldNavigateBack = true
        if (currentFragment is BackPressHandler) {
            shouldNavigateBack = !currentFragment.handleBackPressed()
        }
        if (shouldNavigateBack) {
            val currentStackCount = supportFragmentManager.backStackEntryCount
            if (currentStackCount > 0 || hasCompletedOnboarding()) {
                super.onBackPressed()
                syncNavigationIcon(currentStackCount > 1)
            }
        }
    }

    /**
     * Cancelling also marks the PIN step finished. In change-pin mode the activity closes with the
     * created or cancelled result code.
     */
    fun finishOrNext(shouldShowMyAccount: Boolean) {
        completeStep(STEP_PIN)
        if (isChangePin()) {
            if (shouldShowMyAccount) {
                setResult(RESULT_CREATED_PIN)
            } else {
                setResult(RESULT_PIN_CANCELED)
            }
            finish()
        } else {
            showScreen(OnboardingScreen.PUSH_NOTIFICATION_PREFERENCE, true)
        }
    }

    fun continueAfterOnboarding() {
        openMainOrExit()
    }

    /**
     * A deep link takes precedence over the first-time login screen. In change-pin mode with no
     * deep link, nothing is started and the activity just finishes.
     */
    fun openMainOrExit() {
        when {
            model.deepLink != null -> {
                startActivity(IntentFactory.createDeepLinkIntent(this,
                    model.deepLink.orEmpty()))
            }

            !isChangePin() -> {
                startActivity(IntentFactory.createFirstTimeLoginIntent(this, shouldShowMyAccount()))
            }
        }
        finish()
    }

    /**
     * Does nothing without a session. Otherwise the new state is stored on the user and saved.
     */
    fun completeStep(step: Int) {
        model.session?.let {
            val onboarding = it.user.onboardingState.finishStep(step)
            it.user.setOnboardingStep(onboarding)
            it.saveUser()
        }
    }

    /**
     * Change-pin mode counts as completed only when a session exists, and no session always gives
     * false.
     */
    fun hasCompletedOnboarding(): Boolean {
        return model.session?.run {
            isChangePin() || user.onboardingState.isCompleted
        } ?: false
    }

    fun isFromSettings(): Boolean {
        return intent.getBooleanExtra(EXTRA_FROM_SETTINGS, false)
    }

    fun isChangePin(): Boolean {
        return intent.getBooleanExtra(EXTRA_CHANGE_PIN, false)
    }

    fun shouldShowMyAccount(): Boolean {
        return intent.getBooleanExtra("key_show_my_account", false)
    }

    fun isPinRequired(): Boolean {
        return intent.getBooleanExtra(EXTRA_REQUIRE_PIN, false)
    }

    /**
     * True means the step is still pending. False means it is finished or there is no session,
     * user or onboarding state.
     */
    fun hasStep(step: Int): Boolean {
        return model.session?.user?.onboardingState?.isStepFinished(step)?.not() ?: false
    }
}

private const val REQUEST_CODE_POST_NOTIFICATIONS = 12
private const val STEP_FINGERPRINT = 1
private const val STEP_PIN = 2
private const val STEP_PUSH_NOTIFICATIONS = 4
const val EXTRA_FROM_SETTINGS = "fromSettings"
const val EXTRA_CHANGE_PIN = "changePin"
const val EXTRA_REQUIRE_PIN = "requirePin"
/**
 * The change-pin code is set at start and is replaced by one of the two PIN results when the PIN
 * is cancelled or created.
 */
const val RESULT_CODE_CHANGE_PIN = 2758
const val RESULT_PIN_CANCELED = 2879
const val RESULT_CREATED_PIN = 2898
