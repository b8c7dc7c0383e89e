/*
 * Login form for the authentication flow, left for subclasses to finish by choosing token-update
 * mode per username and giving the success and failure messages. onCreateView wires the keyboard
 * send action and restores the saved state, and onResume attaches keyboard tracking, binds the
 * login state, keeps the login button enabled only while both fields have text, shows pending
 * snackbars and fills the form from migration details. attemptLogin builds the request and a
 * LoginHelper and subscribes. A plain result goes to showLoginResult, while two-factor and
 * app-verification outcomes first store a step ViewModel under stepViewModelKey and then open
 * their step. Errors are tracked and turned into a message or a password-recovery screen.
 */
package mtm.feature.authentication.fragment

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale
import java.util.UUID
import mtm.feature.authentication.AuthStep
import mtm.feature.authentication.AuthenticationResultHandler
import mtm.feature.authentication.R
import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.capi.model.request.LoginResponse
import nl.elmeno.tmobile.capi.model.request.LoginResponse.LoginException.Reason
import unnamed.AppLog
import unnamed.AppVerificationResult
import unnamed.Base64Codec
import unnamed.App
import unnamed.ConfigHelper
import unnamed.CharText
import unnamed.DI
import unnamed.DialogButton
import unnamed.DialogBuilder
import unnamed.CapiError
import unnamed.KeyboardVisibilityDetector
import unnamed.LocaleManager
import unnamed.LoginHelper
import unnamed.IntentFactory
import unnamed.LoginMigrationModel
import unnamed.LoginOutcome
import unnamed.LoginPresenter
import unnamed.TwoFactorLoginPresenter
import unnamed.LoginViewModelFactory
import unnamed.Needs2FactorLoginResult
import unnamed.SalesforceLoginViewModelFactory
import unnamed.FernetKey
import unnamed.LoginResult
import unnamed.SnackbarHelper
import unnamed.RxFunctions
import unnamed.LoginAccountBinding

/**
 * Fragment that lets the user enter their login credentials.
 */
@Suppress("DEPRECATION")
abstract class AbstractLoginAccountFragment : AbstractAuthenticationFragment<LoginAccountBinding>() {
    private val snackbarHelper: SnackbarHelper = DI.injector().createSnackbarHelper()

    /**
     * Starts as NONE and becomes FINISHED every time subscribeToLoginState gets past its context
     * check. It survives recreation through the "state" bundle entry, and reading it back from the
     * bundle can give null.
     */
    private var loginState: LoginState? = LoginState.NONE

    private var keyboardWatcher: KeyboardVisibilityDetector? = null
    /**
     * lateinit: it is set in onCreateView and used in onResume and onPause, so reading it before a
     * view was created throws.
     */
    private lateinit var keyboardListener: KeyboardVisibilityDetector.VisibilityListener

    /**
     * Holds the bindLogin subscription. It is disposed before every new subscription, so at most
     * one stays active.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Blocks double submits: it is set when a request starts and cleared in doFinally, which runs
     * after success, error or disposal.
     */
    private var loginInProgress = false

    /** The migration details fill the form once; the extra stays for the steps after the login. */
    private var migrationShown = false

    override val layoutId: Int
        get() = R.layout.fragment_login_account

    override val screenName: String
        get() = "inloggen_inloggen"

    /**
     * Chooses for the entered username whether the LoginHelper is built in token-update mode.
     */
    internal abstract fun shouldUpdateToken(username: String): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            keyboardListener = snackbarHelper.createKeyboardListener(binding())
            // The send action on the password field hides the keyboard and submits, and returns
            // true to consume the event. Any other action returns false and is left to the default
            // handling.
            binding().password.inputView.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyboardVisibilityDetector.hideKeyboard(binding().password)
                    attemptLogin()
                    return@OnEditorActionListener true
                }
                return@OnEditorActionListener false
            })

            // On API 33 and later the typed getSerializable overload is used; older releases use
            // the untyped one with a cast.
            if (savedInstanceState != null) {
                loginState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable("state", LoginState::class.java)
                } else {
                    savedInstanceState.getSerializable("state") as LoginState?
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardVisibilityDetector.detachListener(keyboardListener)
        keyboardWatcher = null
    }

    override fun onResume() {
        super.onResume()
        // Signal to the activity that we are not coming from 'create account' flow
        authHelper.isCreatingAccount = false

        // listen for keyboard visibility changes
        keyboardWatcher = KeyboardVisibilityDetector.attach(requireActivity(), keyboardListener)
        // Runs after the watcher is attached, because bindLogin receives keyboardWatcher and the
        // click listeners installed afterwards call its refresh.
        restartLoginFlow()
        // Buttons enabling
        val username : CharSequence = binding().username.input ?: ""
        val password : CharSequence = binding().password.input ?: ""

        // combineLatest pairs the latest text of both fields. The button is enabled only when both
        // are non-empty, e.g. ("user", "") keeps it disabled.
        pauseDisposables.add(Observable.combineLatest(
                binding().username.inputView.afterTextChangeEvents()
                        .map { it.editable ?: SpannableStringBuilder() }
                        .cast(CharSequence::class.java),
                binding().password.inputView.afterTextChangeEvents()
                        .map { it.editable ?: SpannableStringBuilder() }
                        .cast(CharSequence::class.java),
                { first, second -> Pair(first, second) })
                // force an emit immediately with whatever the stored strings are for both text inputs
                .startWithItem(Pair<CharSequence, CharSequence>(username, password))
                .observeOn(AndroidSchedulers.mainThread())
                .map { (first, second) -> Pair(first.toString(), second.toString()) }
                .subscribe(Consumer { (username, password) ->
                    snackbarHelper.attach(binding(), host)
                    val fieldsEnabled = username.isNotEmpty() && password.isNotEmpty()
                    binding().fab.isEnabled = fieldsEnabled
                }, Consumer {
                    // If the text stream fails, the button stays enabled so a login can still be
                    // tried.
                    binding().fab.isEnabled = true
                })
        )


        // Show pending snackbars
        snackbarHelper.pendingSnackbars(binding()).forEach {
            // Each pending snackbar's disposable is tracked with the other pause-scoped
            // subscriptions.
            pauseDisposables.add(it)
        }
        // Migration details come from the host activity's intent, read with the typed overload on
        // API 33 and later.
        val userMigration: LoginMigrationModel?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            userMigration = host.intent.getParcelableExtra("user_migration_details", LoginMigrationModel::class.java)
        } else {
            userMigration = host.intent.getParcelableExtra("user_migration_details")
        }

        // Later resumes therefore do not overwrite what the user typed after the first fill.
        userMigration?.takeUnless { migrationShown }?.let {
            migrationShown = true
            if (userMigration.username != null) {
                binding().username.input = userMigration.username
            }
            val password = userMigration.password
            // The success dialog depends on a migrated password being present; a username alone
            // fills its field without a dialog.
            if (password != null) {
                //If password is not changed, we should decrypt the migrated user password
                if (!userMigration.isPasswordChanged) {
                    val signatureFactory = FernetKey.decode("afIqRZm6iSev4zWysNGAjR6fCrOMf5GQqhKFfmXkgOU",
                            Base64Codec())
                    val decryptedPassword = DI.injector().createRouter().decrypt(2, password, signatureFactory)
                    binding().password.input = decryptedPassword
                }

                val iconRes: Int = R.drawable.icon_success

                val title = getString(R.string.migration_success_title)

                val message = getString(R.string.migration_success_messageText)

                showMigrationSuccess(iconRes, title, message)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same "state" key that onCreateView reads back.
        outState.putSerializable("state", loginState)
    }

    private fun resetLoginInProgress() { loginInProgress = false }

    private fun createLoginHelper(isUpdateToken: Boolean): LoginHelper =
            ConfigHelper.create(DI.injector().getContext(), services.isCapiDisabled).let {
                // Salesforce mode is on only when the session user is marked as migrated; a
                // missing session or user counts as false.
                val salesForceEnabled = services.session?.user?.isUserMigrated == true
                LoginHelper(it.createApiClient().capiCache, salesForceEnabled, isUpdateToken)
            }

    private fun loginErrorConsumer(): Consumer<Throwable> = Consumer { this.handleLoginError(it) }

    private fun loginResultConsumer(loginHelper: LoginHelper): Consumer<LoginOutcome> =
            Consumer { this.handleLoginResult(loginHelper, it) }

    private fun attemptLogin() {
        // ignore while detached or while a login is already running
        if (context == null || loginInProgress) { return }

        val username = binding().username.input
        val password = binding().password.input
        // A request is sent only when both fields are non-null and non-empty; otherwise each empty
        // field is marked on its own, so both can show an error at once.
        if (username != null && password != null && username.isNotEmpty() && password.isNotEmpty()) {

            loginInProgress = true
            // The request carries the current app language code and the OAuth scope from
            // resources, with the last argument left null.
            val login = Login(username.toString(), password.toString(), App.currentLanguage().locale.language, getString(R.string.oauth_scope), null)
            // Tracking receives the router's digest of the password rather than the entered text.
            services.trackLogin(DI.injector().createRouter().digest(password.toString()))

            val isUpdateToken = shouldUpdateToken(username.toString())
            val loginHelper = createLoginHelper(isUpdateToken)

            // The request is held in stopDisposables. The fab reveal runs on subscribe, and the
            // in-progress flag is cleared whatever the outcome.
            stopDisposables.add(
                    loginHelper.login(login)
                            .doOnSubscribe { binding().fab.reveal() }
                            .doFinally { resetLoginInProgress() }
                            .subscribe(loginResultConsumer(loginHelper), loginErrorConsumer())
            )
        } else {
            if (username == null || username.isEmpty()) { binding().username.setError("") }
            if (password == null || password.isEmpty()) { binding().password.setError("") }
        }
    }

    private fun restartLoginFlow() {
        subscribeToLoginState()
    }

    /**
     * Bails out while detached and leaves the previous subscription as it is. Otherwise it
     * replaces that subscription, so repeated resumes never stack bindings.
     */
    private fun subscribeToLoginState() {
        // make sure we're attached to a context
        if (context == null) { return }

        loginState = LoginState.FINISHED
        loginDisposable?.dispose()

        loginDisposable = snackbarHelper.bindLogin(binding(), keyboardWatcher, successMessage, failureMessage)
                .subscribe({ this.setupClickListeners() }, RxFunctions.errorConsumer())
    }

    private fun setupClickListeners() {
        binding().fab.setOnClickListener { this.onLoginClicked(it) }
        binding().forgotPassword.setOnClickListener { this.onForgotPasswordClicked(it) }
        binding().register.setOnClickListener { this.onRegisterClicked(it) }

        keyboardWatcher?.refresh()
    }

    private fun onLoginClicked(view: View) {
        attemptLogin()
    }

    private fun onForgotPasswordClicked(view: View) {
        openPasswordRecovery(false)
    }

    private fun onRegisterClicked(view: View) {
        authHelper.run {
            isCreatingAccount = true
            email = email
        }
        openStep(AuthStep.CreateAccountEmailStep)
    }

    /**
     * The fab is reset before any branch runs. A LoginException is tracked under its reason and
     * mapped to a message or recovery, a CapiError with code 403 is tracked as geo_blocked_error,
     * and anything else is logged and tracked as technical_error.
     */
    private fun handleLoginError(throwable: Throwable?) {
        binding().fab.reset()

        if (throwable is LoginResponse.LoginException) {
            val reason = throwable.reason
            // Spaces become underscores and the text is lower-cased, so a reason text such as
            // "Account expired" is tracked as "account_expired".
            val reasonText = reason.reasonText.replace(" ", "_")

            trackLoginFailure(reasonText.lowercase(Locale.getDefault()))

            when (reason) {
                Reason.PASSWORD_LOCKED -> showErrorMessage(R.string.login_password_locked)
                Reason.INCORRECT -> {
                    binding().password.prepare()
                    showInvalidCredentials()
                }
                Reason.UNKNOWN_USERNAME -> showInvalidCredentials()
                Reason.BEHEER_ACCOUNT -> showErrorMessage(R.string.login_beheer_account)
                Reason.PENDING_DISCONNECT,
                Reason.DISCONNECTED -> showErrorMessage(R.string.login_disconnected)
                // Both password-state reasons open recovery with expired set to true, which is
                // passed on to the recovery intent.
                Reason.MUST_REQUEST_NEW_PASSWORD,
                Reason.MUST_CHANGE_PASSWORD -> openPasswordRecovery(true)
                Reason.MIGRATED_USER -> showErrorMessage(R.string.login_migrated_user)
                Reason.ACCOUNT_EXPIRED -> showErrorMessage(R.string.login_account_expired)
                Reason.OTHER -> {
                    AppLog.LOG.accept(throwable)
                    showErrorMessage(R.string.login_technical_error)
                }
                Reason.FIXED_ACCOUNT_NOT_SUPPORTED -> {
                    showErrorMessage(R.string.login_fixed_account_not_supported)
                }
                Reason.MIGRATED_TO_SALES_FORCE -> {
                    showErrorMessage(R.string.login_migrated_to_sales_force)
                }
                Reason.FIXED_NEED_TO_MIGRATED_TO_SALES_FORCE -> {
                    showErrorMessage(R.string.login_fixed_need_migrate_sales_force)
                }
                Reason.FIXED_CAN_AUTO_MIGRATED -> {
                    showErrorMessage(R.string.login_fixed_can_auto_migrate)
                }
                else -> {}
            }
        } else if (throwable is CapiError && throwable.code == 403) {
            trackLoginFailure("geo_blocked_error")
            showErrorMessage(R.string.login_geo_blocked)
        } else {
            // A null throwable is not logged but is still tracked and shown as a technical error.
            throwable?.let { AppLog.LOG.accept(throwable) }
            trackLoginFailure("technical_error")
            showErrorMessage(R.string.login_technical_error)
        }
    }

    private fun handleLoginResult(loginHelper: LoginHelper, result: LoginOutcome) {
        // An outcome of none of the three listed types does nothing here.
        when (result) {
            is LoginResult -> {
                showLoginResult(result)
            }
            is Needs2FactorLoginResult -> {
                startSalesforceMigration(loginHelper, result)
            }
            is AppVerificationResult -> {
                startMigration(loginHelper, result)
            }
        }
    }

    private fun startSalesforceMigration(loginHelper: LoginHelper, result: Needs2FactorLoginResult) {
        // The ViewModel is stored in the activity's ViewModelStore under a key of this login, by
        // which the step looks it up, so a later login builds its own with its own arguments
        // instead of getting this instance back. The return value is unused because only the
        // creation matters.
        stepViewModelKey = UUID.randomUUID().toString()
        ViewModelProvider(requireActivity(), SalesforceLoginViewModelFactory(result.orig, loginHelper, result.smsReceiver))
                .get(stepViewModelKey, TwoFactorLoginPresenter::class.java)
        // The step opens only after the ViewModel is stored, so it finds the instance under the
        // new key.
        openStep(AuthStep.TwoFactorAuthenticationStep)
    }

    private fun startMigration(loginHelper: LoginHelper, result: AppVerificationResult) {
        // Created with the same activity scoping and key per login as the Salesforce case, but
        // with the MigrationRequired login.
        stepViewModelKey = UUID.randomUUID().toString()
        ViewModelProvider(requireActivity(), LoginViewModelFactory(result.login, loginHelper))
                .get(stepViewModelKey, LoginPresenter::class.java)
        openStep(AuthStep.TotpStep)
    }

    /**
     * Open so subclasses can handle a successful result differently; by default
     * AuthenticationResultHandler gets the fab and the result.
     */
    open fun showLoginResult(result: LoginResult) {
        AuthenticationResultHandler(host).handleLoginResult(binding().fab, result)
    }

    private fun showErrorMessage(@StringRes err: Int) {
        // showError may return null; only a returned disposable is added to pauseDisposables.
        snackbarHelper.showError(getString(err), binding(), host)
                ?.also { pauseDisposables.add(it) }
    }

    private fun showInvalidCredentials() {
        // The shorter login_invalid_error text is used on wide screens, and the username/password
        // text elsewhere.
        if (LocaleManager.isWideScreen()) {
            snackbarHelper.showMessage(getString(R.string.login_invalid_error), binding(), host)
        } else {
            snackbarHelper.showMessage(getString(R.string.login_incorrect_username_password), binding(), host)
        }
    }

    /**
     * Both messages are passed to bindLogin on every subscribe, so a subclass's values are read
     * again at each resume.
     */
    protected abstract val successMessage : CharSequence?

    protected abstract val failureMessage : CharSequence?

    private fun showMigrationSuccess(iconId: Int, title: String, message: String) {
        // One action button with an upper-cased label and an empty click handler closes the
        // dialog; the last two arguments are null.
        DialogBuilder(
                iconId,
                title,
                message,
                DialogButton(CharText(getString(R.string.migration_success_action).uppercase(Locale.getDefault()))) {},
                null, null
        ).show(requireContext())
    }

    @Suppress("ControlFlowWithEmptyBody")
    private fun openPasswordRecovery(expired: Boolean)  {
        logEvent("forgot_password_click", Bundle())
        // With a token_expired extra, its account number and msisdn go to a forced reset, and the
        // extras are cleared before that. A later click then falls back to the forgot-password
        // screen with the registration email.
        if (host.intent.hasExtra("token_expired")) {
            val accountNo = host.intent.getStringExtra("token_expired") ?: ""
            val msisdn = host.intent.getStringExtra("token_expired_msisdn") ?: ""
            host.clearTokenExtras()
            host.startActivity(IntentFactory.createForcedPasswordResetIntent(host, accountNo, msisdn, expired))
        } else {
            host.startActivity(IntentFactory.createForgotPasswordIntent(host, host.registrationState.email, expired))
        }
    }

    private fun trackLoginFailure(reason: String) {
        val params = Bundle()
        // An empty reason is replaced by technical_error, so every failure event carries a reason.
        val reasonStr = if (reason.length > 0) reason else "technical_error"
        params.putString("login_failure_reason", reasonStr)
        logEvent("login_failure", params)
    }

    /**
     * Only serialized into the saved state bundle; no branch here reads its value.
     */
    private enum class LoginState {
        NONE, FINISHED
    }

    companion object {
        /** The key of the last login's step ViewModel in the activity's ViewModelStore; the step screens look it up by it. */
        var stepViewModelKey = ""
    }
}
