/*
 * Shows either a biometric prompt or a PIN entry screen before letting a stored session continue
 * into the app. Each resume checks the session's user: if fingerprint login is enabled and the
 * helper reports biometrics available, the prompt is shown, otherwise the Compose PIN screen. The
 * prompt's cancel callback falls back to PIN entry, and its success callback proceeds. Every PIN
 * the screen reports goes through pinListener to verifyPin, which compares it with the user's
 * stored pincode and either hands control to the host or redraws the screen in its error state.
 */
package nl.elmeno.tmobile.my.fragment.login.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import nl.elmeno.tmobile.my.fragment.login.base.BaseLoginFragment

import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.BiometricAuthHelper
import unnamed.CharText
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.FragmentVerifyPinBinding
import unnamed.PinDialogListener
import unnamed.PinChangedListener
import unnamed.PinScreen
import unnamed.PinScreenState
import unnamed.R
import unnamed.TextMarkup

class VerifyPinFragment : BaseLoginFragment<FragmentVerifyPinBinding>(), PinDialogListener {

    /**
     * Assigned only when the base class returns a view; showPinScreen relies on it, so calling
     * that earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pinScreen: ComposeView
    /**
     * Set only while a biometric prompt is showing and cleared by both prompt callbacks, so
     * onPause cancels only a prompt that is still open.
     */
    private var authHelper: BiometricAuthHelper? = null

    override val layoutId = R.layout.fragment_verify_pin

    override val screenName = "pincode_controleren"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null)
            pinScreen = binding.pinScreen

        return view
    }

    override fun onResume() {
        super.onResume()

        // Without a session neither the prompt nor the PIN screen is shown, leaving the screen
        // empty.
        session ?: return

        val context = context ?: return

        val authHelper = BiometricAuthHelper.get(context)

        // Comparing with true turns a missing user or a null flag into false, which leads to PIN
        // entry.
        val canDoFingerprintAuth = session?.user?.isUseFingerprintAuth == true

        if (canDoFingerprintAuth && authHelper.isAvailable()) {

            hideKeyboard()

            this.authHelper = authHelper

            // With no activity the helper is stored but nothing is shown, neither the prompt nor
            // the PIN screen.
            activity?.let { notNullActivity ->
                authHelper.show(childFragmentManager, notNullActivity, this)
            }
        } else
            showPinEntry()
    }

    override fun onPause() {
        authHelper?.cancel()
        super.onPause()
        hideKeyboard()
    }

    /**
     * The user dismissed the biometric prompt, so the PIN screen takes over.
     */
    override fun onCancel() {
        authHelper = null
        showPinEntry()
    }

    override fun onAuthenticated() {
        authHelper = null
        proceedAfterLogin()
    }

    /**
     * Receives whatever string PinScreen reports and checks it straight away.
     */
    private val pinListener = object : PinChangedListener {
        override fun pinChanged(pin: String) {
            verifyPin(pin)
        }
    }

    /**
     * The first state carries the selected_user argument and a hint; the error state built in
     * verifyPin leaves both out.
     */
    private fun showPinEntry() {
        showPinScreen(
            PinScreenState(
                title = getStringOrEmpty(R.string.inloggen),
                email = arguments?.getString("selected_user"),
                hint = getStringOrEmpty(R.string.log_in_with_pincode),
                listener = pinListener,
                links = listOf(TextMarkup(getStringOrEmpty(R.string.login_forgote_my_pin), AppTypography.bodyMedium)),
                password = true
            )
        )
    }

    private fun proceedAfterLogin() {
        // With no session the login step is skipped silently.
        session ?: return

        host.onLoginAction()
    }

    private fun showExitDialog() {

        val context = context ?: return

        DialogBuilder(
            null,
            title = getStringOrEmpty(R.string.log_out),
            subTitle = getStringOrEmpty(R.string.login_unexpected),
            primaryButton = DialogButton(
                text = CharText(getStringOrEmpty(R.string.button_ok)),
                onClick = { host.onBackPressed() }
            )
        ).show(context)
    }

    private fun verifyPin(pinCode: String) {

        // A missing session or user at this point is treated as a broken state: it is reported and
        // the user is sent out through the exit dialog.
        if (session == null) {
            reportErrorAndExit("Session should not be null")
            return
        }

        if (session?.user == null) {
            reportErrorAndExit("User should not be null")
            return
        }

        // Exact string equality, so "1234" and "01234" do not match.
        if (session?.user?.pincode == pinCode)
            proceedAfterLogin()
        else {

            // Same title, listener and links as the first state, but showError is set and the
            // incorrect-PIN message replaces the email and hint.
            showPinScreen(
                PinScreenState(
                    title = getStringOrEmpty(R.string.inloggen),
                    errorMessage = getStringOrEmpty(R.string.incorrect_pin),
                    listener = pinListener,
                    links = listOf(TextMarkup(getStringOrEmpty(R.string.login_forgote_my_pin), AppTypography.bodyMedium)),
                    password = true,
                    showError = true
                )
            )
        }
    }

    private fun reportErrorAndExit(s: String) {
        // The exception is only created to give Crashlytics a stack trace; it is never thrown.
        FirebaseCrashlytics.getInstance().recordException(NullPointerException(s))

        showExitDialog()
    }

    private fun showPinScreen(pin: PinScreenState) {

        // setContent replaces the whole composition, so each call swaps in a fresh state rather
        // than updating the old one.
        pinScreen.setContent {
            AppTheme {
                PinScreen(
                    pinState = pin,
                    dismissAction = { host.startFlow(true) }
                )
            }
        }
    }
}
