/*
 * Checks the stored PIN at login and can offer a biometric prompt as another way in. The fragment
 * is both the view and the listener of its VerifyPinPresenter, which is started in onStart.
 * setupView draws the Compose PIN screen, points the forgot-PIN link at host.startFlow(true), and
 * then offers the biometric prompt. isPinCorrect compares the entry with the PIN of the host
 * session's user. onAuthenticated moves the login forward through the host. biometricManager is
 * cleared on cancel, reset, stop and success.
 */
package nl.elmeno.tmobile.my.fragment.login.pin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import nl.elmeno.tmobile.my.activity.LoginActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.view.Numpad
import unnamed.BindingCallbacks
import unnamed.AppTheme
import unnamed.BiometricAuthHelper
import unnamed.LayoutIds
import unnamed.FragmentPinBinding
import unnamed.OtpCompletionListener
import unnamed.PinContent
import unnamed.PinState
import unnamed.PinHelperFactory
import unnamed.PinVerifyView
import unnamed.PinView
import unnamed.R
import unnamed.UserAccount
import unnamed.VerifyPinListener
import unnamed.VerifyPinPresenter
import io.reactivex.rxjava3.kotlin.plusAssign

class Tele2VerifyPinFragment : BaseFragment<LoginActivity, FragmentPinBinding>(), PinVerifyView, PinView, VerifyPinListener {
    override val layoutId = LayoutIds.fragment_pin

    private val presenter = VerifyPinPresenter(this, this)
    /**
     * Set only when a prompt is shown, so it is non-null while a prompt may be open.
     */
    private var biometricManager: BiometricAuthHelper? = null
    private val pinHelper = PinHelperFactory.create()

    override fun onBiometricReset() {
        biometricManager = null
        updatePinLength()
    }

    fun updatePinLength() {
        // With no session, the dots are left as they are.
        session ?: return
        // A user without a stored PIN shows zero dots.
        val length = pinSession?.pincode?.length ?: 0
        pinHelper.updateDots(binding, length)
    }

    fun showBiometricPrompt() {
        // Returns quietly when the fragment is detached.
        val context: Context = context ?: return
        val manager = BiometricAuthHelper.get(context)
        val requireBiometric = pinSession?.isUseFingerprintAuth ?: false
        // The prompt needs both the user's fingerprint setting and an available biometric on the
        // device. If either is missing, only the PIN entry is used.
        if (requireBiometric && manager.isAvailable()) {
            biometricManager = manager
            val activity: FragmentActivity = activity ?: return
            manager.show(childFragmentManager, activity, this)
        }
    }

    override fun setupView(keyListener: Numpad.KeypadListener) {
        val forgotButton = view?.findViewById<TextView>(R.id.forgot_pin)
        forgotButton?.text = getString(R.string.forgot_pin_text)
        // startFlow is called with true.
        forgotButton?.setOnClickListener {
            host.startFlow(true)
        }
        // The entered PIN goes to the presenter's keypad, digit by digit.
        binding.pinScreen.setContent {
            AppTheme {
                PinContent(
                    PinState(
                        title = getStringOrEmpty(R.string.inloggen),
                        onOtpCompletionListener = OtpCompletionListener { pin -> pin.forEach(keyListener::onKeyPressed) }
                    )
                ) { keyListener.onStartButtonClick() }
            }
        }
        showBiometricPrompt()
    }

    override fun subscribeObservables() {
        // Both the result and any error are ignored.
        pauseDisposables += pinHelper.bind(binding, host.notificationView()).subscribe({ }, { })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setFirstLaunch(true)
        return view
    }
    override val screenName = "pincode_controleren"

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // The open prompt is cancelled before the fragment stops, so it does not outlive the
        // screen.
        biometricManager?.cancel()
        biometricManager = null
        super.onStop()
    }

    override fun isPinCorrect(pin: String): Boolean {
        // With no session user, the stored PIN is null, so every entered PIN is rejected.
        return pin == pinSession?.pincode
    }

    override fun onPinRetry() {
        updatePinLength()
    }

    val pinSession: UserAccount?
        get() = host.model.session?.user

    override val lifecycleObservers: List<BindingCallbacks>
        get() = listOf(BindingCallbacks.instance)

    override fun showError(messageId: Int) {
        pinHelper.updateDots(binding, messageId)
    }

    override fun onCancel() {
        biometricManager = null
    }

    /** A right PIN or biometric: the login goes on, as on the other brand's PIN screen. */
    override fun onAuthenticated() {
        biometricManager = null
        host.onLoginAction()
    }
}
