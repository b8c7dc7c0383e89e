/*
 * Runs account sign-up and login as a stack of fragments, one for each AuthStep, swapped in by
 * showFragment. onCreate reads the launch extras to choose a starting step and builds
 * RegisterAccountViewModel. Each onResume, handleLaunchScreen then decides which screen to show.
 * currentScreen, bottomScreen and template go into the saved-instance bundle along with the
 * registration AuthState. While an account is being created, that state is also written to shared
 * preferences. The DoneStep hands over to an SMS verification activity, and onActivityResult then
 * resets, restarts or resumes the flow from its result.
 */
package mtm.feature.authentication

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider

import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

import nl.elmeno.tmobile.my.blocked.CapiBlockedActivity
import nl.elmeno.tmobile.my.view.NotificationView

import unnamed.ActivityAuthenticationBinding
import unnamed.DI
import unnamed.AppLog
import unnamed.BaseActivity
import androidx.lifecycle.ViewModel
import unnamed.CapiClientFactory
import unnamed.CapiSession
import unnamed.LocalizedStrings
import unnamed.RequestRegistry
import unnamed.CreateAccount
import unnamed.DialogButton
import unnamed.IntentFactory
import unnamed.KeyboardVisibilityDetector
import unnamed.DialogBuilder
import unnamed.NotificationHost
import io.reactivex.rxjava3.functions.Consumer
import unnamed.PinScreenConfig
import unnamed.ResourceText
import unnamed.StatusBarHelper
import unnamed.AuthenticationTemplate
import unnamed.TermsDialogOptions
import unnamed.TitleProvider
import unnamed.LoginMigrationModel

/**
 * Entry point for account registration and login.
 * It shows check account screen or launch start with navigation based on intent.
 */
class AuthenticationActivity : BaseActivity<ActivityAuthenticationBinding>(), NotificationHost {

    /**
     * Set in onCreate. onRestoreInstanceState runs after onCreate, so it can use this without a
     * check.
     */
    lateinit var registerAccountViewViewModel: RegisterAccountViewModel
    /**
     * Step whose fragment is showing. NoneStep means none yet, and handleLaunchScreen,
     * onBackPressed and onBackNavigation branch on it.
     */
    private var currentScreen: AuthStep = AuthStep.NoneStep
    /**
     * First step shown on an empty stack. It is recorded without a back-stack entry, so its
     * fragment stays under any popped entries.
     */
    private var bottomScreen: AuthStep = AuthStep.NoneStep
    /**
     * Last template applied, saved by name so the restored activity keeps the same look.
     */
    private var template: AuthenticationTemplate = AuthenticationTemplate.MAGENTA
    override fun notificationView(): NotificationView = binding().notificationView
    /**
     * Each call builds a new listener. When the account is blocked, the blocked screen is tracked
     * and replaces this activity, which finishes so Back cannot return to it.
     */
    override fun blockedCallback(): Consumer<Boolean> = Consumer { blocked ->
            if (blocked) {
                trackScreen(false, "geblokkeerd")
                startActivity(Intent(this, CapiBlockedActivity::class.java))
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.enterTransition = null
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        StatusBarHelper.setLightStatusBars(this, true)

        val extras = intent.extras
        // The extra defaults to true, so the header hides only when it is explicitly false. A
        // missing extras bundle leaves it visible.
        if (extras?.getBoolean("ShowAccountCheck", true) == false) {
            binding().header.visibility = View.INVISIBLE
        }

        // Signing up needs no account yet, so the client carries no token.
        val config = LocalizedStrings.create(applicationContext)
        val capi: RequestRegistry = CapiClientFactory.createClient(
            applicationContext, config.capiEndpoint(0), config.capiClientId(), config.capiClientSecret(),
            null, model.isCapiDisabled
        ).capiCache
        // ViewModelProvider returns the existing instance after recreation, so this factory and
        // the client built above are used only the first time.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RegisterAccountViewModel(capi) as T
        }
        registerAccountViewViewModel =
            ViewModelProvider(this, factory).get(RegisterAccountViewModel::class.java)

        // These checks run in order and each one overwrites currentScreen, so a migration request
        // wins over the web create-account request.
        if (extras?.getBoolean("web_to_app_create_account", false) == true) {
            currentScreen = AuthStep.CreateAccountEmailAgainStep
        }
        if (extras?.getBoolean("user_need_to_be_migrated", false) == true) {
            currentScreen = AuthStep.MigrateAccountStep
        }

        // On API 33 and later the type-checked getParcelable is used. Older releases only have the
        // untyped call.
        val migrationDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getParcelable(
                "user_migration_details",
                LoginMigrationModel::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            extras?.getParcelable<LoginMigrationModel>("user_migration_details")
        }
        // A migration status of true forces the migrate step even without the
        // user_need_to_be_migrated extra.
        if (migrationDetails?.userMigrationStatus == true) {
            currentScreen = AuthStep.MigrateAccountStep
        }

        // The toolbar arrow goes straight to onBackNavigation. It skips the migrate-step block and
        // header change that onBackPressed applies.
        binding().toolbar.setNavigationOnClickListener {
            onBackNavigation()
        }
    }

    /**
     * Takes the registration from the bundle. The copy in preferences is then dropped, because it
     * is only needed when no bundle is available.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerAccountViewViewModel.restoreState(
                savedInstanceState.getParcelable("state", AuthState::class.java)
            )
        } else {
            @Suppress("DEPRECATION")
            registerAccountViewViewModel.restoreState(savedInstanceState.getParcelable("state"))
        }
        AuthState.clear(DI.injector().getSharedPreferences())

        // Missing keys fall back to NoneStep, which makes handleLaunchScreen choose a start screen
        // again.
        currentScreen = getScreenFromBundle(savedInstanceState, "screen") ?: AuthStep.NoneStep
        bottomScreen = getScreenFromBundle(savedInstanceState, "bottomScreen") ?: AuthStep.NoneStep
        // valueOf throws if the stored name matches no AuthenticationTemplate. A missing name falls back to
        // MAGENTA.
        template = AuthenticationTemplate.valueOf(savedInstanceState.getString("template") ?: AuthenticationTemplate.MAGENTA.name)
    }

    /**
     * Runs on every resume. handleLaunchScreen therefore checks currentScreen and the back stack,
     * and showPendingError removes its extra, so that neither repeats itself.
     */
    override fun onResume() {
        super.onResume()
        handleLaunchScreen()
        showPendingError()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("state", registrationState)
        outState.putParcelable("screen", currentScreen)
        outState.putParcelable("bottomScreen", bottomScreen)
        outState.putString("template", template.name)
        // Written to preferences only during account creation with a known email, so
        // reloadSavedState can later load it from there.
        if (registrationState.isCreatingAccount && registrationState.email != null) {
            AuthState.save(registrationState, DI.injector().getSharedPreferences())
        }
    }

    /**
     * Unlike onPause, this always handles the expired token, whether or not the activity is
     * finishing.
     */
    override fun onDestroy() {
        handleTokenExpired(false)
        super.onDestroy()
    }

    override fun onPause() {
        // Passing true makes handleTokenExpired act only when the activity is finishing.
        handleTokenExpired(true)
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the account creation flow started from showScreen
        when (requestCode) {
            // 6021 is the request code used for the SMS verification started in showScreen.
            // RESULT_OK drops the stored registration and opens the new-user login. Result 4
            // restarts at email entry with a blank state, and result 5 returns to login. Any other
            // result, such as a cancel, tries to reload the saved registration.
            6021 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    AuthState.clear(DI.injector().getSharedPreferences())
                    resetAndShowStart()
                    startActivity(IntentFactory.createNewUserLoginIntent(this, false, true))
                    finish()
                }
                4 -> {
                    registerAccountViewViewModel.reset()
                    AuthState.clear(DI.injector().getSharedPreferences())
                    navigateToScreen(
                        AuthStep.CreateAccountEmailStep
                    )
                }
                5 -> {
                    registerAccountViewViewModel.reset()
                    AuthState.clear(DI.injector().getSharedPreferences())
                    resetAndShowStart()
                }
                else -> registerAccountViewViewModel.reloadSavedState(true)
            }
        }
    }

    override fun onBackPressed() {
        // The migrate step cannot be left with the Back key at all.
        if (currentScreen is AuthStep.MigrateAccountStep) {
            return
        }

        binding().header.visibility =
            View.GONE
        onBackNavigation()
        // The default back action runs only when no step is tracked after onBackNavigation.
        if (currentScreen is AuthStep.NoneStep) {
            super.onBackPressed()
        }
    }

    override val layoutResId: Int get() {
        return R.layout.activity_authentication
    }

    private fun handleTokenExpired(closing: Boolean) {
        // With closing true the method returns early unless the activity is finishing. The elvis
        // return below also stops when the extra exists but holds null.
        if (closing && !isFinishing) {
            return
        }

        if (hasTokenExpired()) {
            model.handleExpiredToken(
                intent.getStringExtra("token_expired") ?: return
            )
        }
    }

    fun hasTokenExpired(): Boolean {
        // Tests only that the extra is present. clearTokenExtras removes it, after which this
        // returns false.
        return intent.hasExtra("token_expired")
    }

    fun clearTokenExtras() {
        intent.removeExtra("token_expired")
        intent.removeExtra("token_expired_msisdn")
    }

    /**
     * Ends the authentication flow: the login screen opens afresh in a new task (see
     * IntentFactory.createLoginIntent) and this activity closes.
     */
    fun finishAuthentication() {
        startActivity(IntentFactory.createLoginIntent(this))
        finish()
    }

    /** Shows an information dialog with the options' title; OK closes it when buttons are shown. */
    fun showDialog(options: TermsDialogOptions) {
        val builder = AlertDialog.Builder(this).setTitle(options.title)
        if (options.showButtonContainer || options.showAction) {
            // The button has no listener, so a tap only dismisses the dialog. Without either
            // option set, the dialog has no buttons.
            builder.setPositiveButton(R.string.ok, null)
        }
        builder.show()
    }

    /** What a login after an expired token carries on from (see AuthLoginHandler). */
    val session = LoginSession()

    /**
     * The account's current session, and the in-app link (pendingToken) to open once the account
     * is signed in again.
     */
    inner class LoginSession {
        // Reads model.session on every access, so it follows session changes.
        val current: CapiSession?
            get() = model.session

        var pendingToken: String?
            get() = model.deepLink
            set(value) {
                model.deepLink = value
            }

        /** The session's data was loaded with the expired token: it is loaded afresh. */
        fun reset() {
            // Does nothing when there is no session.
            model.session?.needsRefresh = true
        }
    }

    /** The registration in progress, read by the authentication screens. */
    val registrationState: AuthState
        get() = registerAccountViewViewModel.currentState()


    private fun getScreenFromBundle(bundle: Bundle?, key: String): AuthStep? {
        // A null bundle or a missing key gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable(key, AuthStep::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle?.getParcelable(key)
        }
    }

    private fun showPinScreen(screen: AuthStep) {
        // navigateTo reads only tokenExpired. TokenExpiredStep therefore opens the token-expired
        // login and any other step opens the plain one. validatePin defaults to false when
        // IsVerifyPin is absent.
        navigateTo(
            PinScreenConfig(
                title = TitleProvider.title(this.applicationContext),
                showToolbar = false,
                showTitle = false,
                useFakeToolbar = true,
                loginBtnOnTop = true,
                tokenExpired = screen == AuthStep.TokenExpiredStep,
                tokenExpiredId = screen == AuthStep.TokenExpiredStep,
                validatePin = intent.getBooleanExtra("IsVerifyPin", false)
            )
        )
    }

    private fun resetAndShowStart() {
        // Clears the registration before showing login, so no partial sign-up data carries over.
        registerAccountViewViewModel.reset()
        navigateToScreen(AuthStep.LoginAccountStep)
    }

    fun showScreen(screen: AuthStep) {
        // DoneStep starts SMS verification with the stored credentials and waits for request code
        // 6021. LoginAccountStep goes through the login screen, and every other step is shown as a
        // fragment.
        if (screen == AuthStep.DoneStep) {
            val email = registrationState.email
            val password = registrationState.password
            if (email != null && password != null) {
                startActivityForResult(
                    IntentFactory.createSmsVerificationIntent(
                        this, CreateAccount(
                            email,
                            password
                        )
                    ),
                    6021
                )
            } else {
                // Names the missing field for the log. For example, a null email and a set
                // password give "Email=null; Password=notnull".
                val text = StringBuilder()
                text.append("Email=")
                text.append(if (email == null) "" else "not")
                text.append("null; Password=")
                text.append(if (password == null) "" else "not")
                text.append("null")

                // The exception is only created so the log gets a stack trace. It is never thrown,
                // and the user is sent back to email entry.
                NullPointerException(text.toString()).also {
                    AppLog.error("AccountRegistration", text.toString(), it)
                }.let {
                    navigateToScreen(
                        AuthStep.CreateAccountEmailStep
                    )
                }
            }
        } else if (screen == AuthStep.LoginAccountStep) {
            showPinScreen(screen)
        } else {
            showFragment(screen)
        }
    }

    private fun showFragment(screen: AuthStep) {
        val fragment = screen.createFragment()
        // A step with no fragment, or a fragment without a template, falls back to MAGENTA.
        val fragmentTemplate = fragment?.template ?: AuthenticationTemplate.MAGENTA
        applyTemplate(fragmentTemplate)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The entry is named after the step being left, so navigateToScreen can pop back to it by
        // name. The first screen gets no entry and becomes bottomScreen.
        if (currentScreen != AuthStep.NoneStep) {
            transaction.addToBackStack(
                currentScreen.getStepName()
            )
        } else {
            bottomScreen = screen
        }
        // A null fragment removes the last fragment in the manager's list instead of replacing it,
        // and currentScreen becomes NoneStep.
        if (fragment == null) {
            if (fragmentManager.fragments.size > 0) {
                transaction.remove(
                    fragmentManager.fragments.let { it[it.size - 1] }
                )
            }
        } else {
            transaction.replace(R.id.container, fragment)
        }
        transaction.commit()

        currentScreen = if (fragment == null) {
            AuthStep.NoneStep
        } else {
            screen
        }
    }

    fun applyTemplate(template: AuthenticationTemplate) {
        this.template = template

        // A resource id of 0 means none. The background is then left as it is, while the
        // navigation icon below is cleared.
        if (template.backgroundRes != 0) {
            binding().root.background = ContextCompat.getDrawable(
                this, template.backgroundRes
            )
        }

        binding().header.visibility = template.headerVisibility
        if (template.navigationIcon != 0) {
            binding().toolbar.setNavigationIcon(template.navigationIcon)
        } else {
            binding().toolbar.setNavigationIcon(null as Drawable?)
        }
    }

    /**
     * Opens the login screen that the config asks for: the token-expired login after an expired
     * token, the plain login otherwise.
     */
    fun navigateTo(config: PinScreenConfig) {
        showFragment(if (config.tokenExpired) AuthStep.TokenExpiredStep else AuthStep.LoginAccountStep)
    }

    private fun navigateToScreen(screen: AuthStep) {
        // Login always goes through navigateTo. Any other step first pops back to its named entry,
        // and if none is found the whole stack is cleared.
        if (screen == AuthStep.LoginAccountStep) {
            navigateTo(
                PinScreenConfig(
                    title = TitleProvider.title(this),
                    showToolbar = false,
                    showTitle = false,
                    useFakeToolbar = true,
                    loginBtnOnTop = true,
                    tokenExpiredId = true
                )
            )
        } else {
            if (!supportFragmentManager.popBackStackImmediate(
                    screen.getStepName(),
                    1
                )
            ) {
                popAllFragments()
            }

            // With an empty stack the bottom fragment is still in place, so the step is shown
            // again only if it differs from bottomScreen.
            if (supportFragmentManager.backStackEntryCount != 0 || bottomScreen != screen) {
                showScreen(screen)
            }
        }
    }

    private fun popAllFragments() {
        // popBackStack is asynchronous, so this queues one pop for each entry present now.
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
        // Here a missing ShowAccountCheck counts as false, unlike in onCreate and
        // handleLaunchScreen, so the reset happens unless the extra is true.
        if (!intent.getBooleanExtra("ShowAccountCheck", false)) {
            currentScreen = AuthStep.NoneStep
        }
    }

    private fun handleLaunchScreen() {
        // The branches below are in priority order, and only the first that matches runs.
        val reload = consumeReloadRegistration()

        if (reload) {
            val authLaunchSteps = AuthStep.stepsFor(registerAccountViewViewModel.currentState())
            bottomScreen = authLaunchSteps.firstOrNull() ?: AuthStep.LoginAccountStep
            // Each showScreen pushes the previous step onto the back stack, so Back walks back
            // through the rebuilt steps. An empty list shows nothing and only sets bottomScreen to
            // login.
            for (screen in authLaunchSteps) {
                showScreen(screen)
            }
        } else if (currentScreen is AuthStep.NoneStep && intent.getBooleanExtra(
                "ShowAccountCheck",
                true
            )
        ) {
            // ShowAccountCheck defaults to true. The later NoneStep branches are therefore reached
            // only when the launch sets it to false.
            showScreen(AuthStep.CheckAccountStep)
        } else if (currentScreen is AuthStep.NoneStep && hasTokenExpired()) {
            val message = getString(
                R.string.token_expired_message,
                intent.getStringExtra("token_expired") ?: model.session?.user?.getMsisdnForAccount()
            )
            DialogBuilder(
                R.drawable.ic_alert,
                message,
                null,
                DialogButton(
                    ResourceText(R.string.ok)
                ) {
                    val bundle = Bundle().apply {
                        putString(
                            "login_response_code",
                            "token_expired"
                        )
                    }
                    logEvent(
                        "web_to_app_login_error",
                        bundle
                    )
                    showPinScreen(AuthStep.TokenExpiredStep)
                }
            ).show(this)
        } else if (currentScreen is AuthStep.NoneStep && intent.getBooleanExtra(
                "show_account_list",
                false
            )
        ) {
            // The account choice opens on top, and this activity stays open.
            startActivity(IntentFactory.createAccountChoiceIntent(this))
        } else if (currentScreen is AuthStep.NoneStep) {
            showPinScreen(AuthStep.LoginAccountStep)
        } else if (currentScreen is AuthStep.MigrateAccountStep) {
            showScreen(AuthStep.MigrateAccountStep)
        } else if (supportFragmentManager.backStackEntryCount == 0) {
            showScreen(currentScreen)
        }
    }

    private fun consumeReloadRegistration(): Boolean {
        val shouldReload: Boolean =
            intent.getBooleanExtra("ReloadRegistration", false)
        // Removed so that a later onResume does not reload again. The result is true only when the
        // extra was set and a saved state was loaded.
        intent.removeExtra("ReloadRegistration")
        return registerAccountViewViewModel.reloadSavedState(shouldReload)
    }

    private fun showPendingError() {
        intent.extras?.let { bundle ->
            val messageResourceId = bundle.getInt("ErrorResId", 0)
            // An id of 0 means no error is pending. The extra is removed so the dialog shows only
            // once, and ErrorArgs supply the format arguments.
            if (messageResourceId != 0) {
                val args = bundle.getStringArray("ErrorArgs")
                intent.removeExtra("ErrorResId")

                AlertDialog.Builder(this)
                    .setMessage(
                        getString(messageResourceId, *args!!)
                    )
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        }
    }

    private fun onBackNavigation() {
        KeyboardVisibilityDetector.hideKeyboard(binding().container)

        // True only for an empty back stack: a count of 0 gives -1. The account count then arrives
        // asynchronously. With one or more accounts the account choice opens and this activity
        // finishes. With none, or on error, the default back action runs.
        if (supportFragmentManager.backStackEntryCount - 1 <= -1) {
            rxSubs += DI.injector().createConfigProvider().accountCount()
                .subscribeBy(
                    onError = {
                        super.onBackPressed()
                    }
                ) {
                    if (it >= 1) {
                        startActivity(IntentFactory.createAccountChoiceIntent(this))
                        finish()
                    } else {
                        super.onBackPressed()
                    }
                }
            return
        } else if (currentScreen is AuthStep.CreateAccountEmailAgainStep || currentScreen is AuthStep.CheckAccountStep) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    companion object
}
