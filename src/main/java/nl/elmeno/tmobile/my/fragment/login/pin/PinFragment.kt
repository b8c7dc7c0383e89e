/*
 * Runs the screen where a user picks a new PIN and then enters it again. The fragment implements
 * the two callback interfaces nested in PinPresenter and hands itself to its own presenter as
 * both, so the presenter's work shows up through these overrides. presentChoosePin and
 * presentConfirmPin replace the Compose content of pinScreen, updateDots shows progress, and
 * savePasscode stores the PIN on the session user. onPasscodeEnabled and onPasscodeSkipped pass
 * control back to the host. Three Boolean arguments, read in onCreateView, set the screen name,
 * whether arrows appear and which event onResume logs. Because pinScreen is lateinit, it must be
 * assigned before any present call.
 */
package nl.elmeno.tmobile.my.fragment.login.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.view.Numpad
import unnamed.AppLog
import unnamed.AppTheme
import unnamed.AppTypography
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.LayoutIds
import unnamed.DI
import unnamed.ScreenName
import unnamed.OtpCompletionListener
import unnamed.FragmentPinBinding
import unnamed.PinContent
import unnamed.PinHelperFactory
import unnamed.OnboardingHost
import unnamed.PinScreen
import unnamed.PinState
import unnamed.PinTexts
import unnamed.R
import unnamed.RxFunctions
import unnamed.TextMarkup

class PinFragment : BaseFragment<OnboardingHost, FragmentPinBinding>(), PinScreen,
    PinPresenter.PasscodeKeypad, PinPresenter.PasscodeView {
    private var changePin = false
    private var requirePin = false
    private var fromSettings = false
    private var disposable: Disposable? = null
    private val pinHelper = PinHelperFactory.create()
    private val logger = DI.injector().createEventLogger(PinFragment::class.java)
    private lateinit var  pinScreen: ComposeView
    /**
     * The same fragment is passed twice: once as the keypad and once as the view that receives the
     * presenter's callbacks.
     */
    private val keypadController = PinPresenter(
            this,
            this)

    /**
     * Binds the helper to the host's notification view, then shows a verify-PIN state with holder
     * labels visible and the caller's listener attached.
     */
    override fun presentError(onOtpCompletionConfirmListener: OtpCompletionListener) {
        pauseDisposables.add(
            pinHelper.bind(
                binding, host.notificationView())
                .subscribe({ }, RxFunctions.errorConsumer())
        )
        val title = getString(R.string.verify_pincode)
        val firstLabel = getString(R.string.verify_pincode_markup_unused)
        val secondLabel = getString(R.string.verify_pincode_markup)
        val state = PinState(
            title = title,
            firstLabel = firstLabel,
            onOtpCompletionListener = onOtpCompletionConfirmListener,
            markups = listOf(TextMarkup(secondLabel, AppTypography.displayS)),
            holderLabelsVisible = true
        )
        pinScreen.setContent {
            AppTheme {
                // The empty lambda means the start button does nothing in this state.
                PinContent(state) {}
            }
        }
    }

    override fun trackEvent(name: String, args: Bundle) {
        logEvent(name, args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // If the base class returns no view, pinScreen stays unassigned and all three flags stay
        // false.
        if (rootView != null) {
            pinScreen = binding.pinScreen
            setFirstLaunch(true)

            // Checking arguments first keeps requireArguments from throwing when no Bundle was
            // set. A missing key reads as false.
            changePin = arguments != null && requireArguments().getBoolean("changePin", false)
            requirePin = arguments != null && requireArguments().getBoolean("requirePin", false)
            fromSettings = arguments != null && requireArguments().getBoolean("fromSettings", false)
            // restart runs here and again in onResume, so the keypad state is reset on each resume
            // as well.
            keypadController.restart()
        }
        return rootView
    }

    override val layoutId: Int
        get() = LayoutIds.fragment_pin

    override val screenName: String
        get() = if (changePin) "pincode_wijzigen" else ""

    override fun onPause() {
        super.onPause()
        // A failure while hiding the keyboard is logged and swallowed, so onPause still completes.
        try {
            hideKeyboard()
        } catch (e: Exception) {
            AppLog.e("PinFragment", "", e)
        }
    }

    override fun onResume() {
        super.onResume()
        if (fromSettings) {
            logger.trackEvent(ScreenName.APP_PIN_CODE_FROM_SETTINGS.value)
        } else {
            logger.trackEvent(ScreenName.APP_PIN_CODE_FROM_LOGIN.value)
        }
        keypadController.restart()
    }

    override fun savePasscode(pin: String) {
        // With no session, nothing is stored and no error is raised.
        session?.user?.pincode = pin
        session?.saveUser()
    }

    override fun updateDots(pinLength: Int) {
        pinHelper.updateDots(binding, pinLength)
    }

    override fun showChooseScreen() {
        // Screen tracking only happens during first setup, not when an existing PIN is changed.
        if (!changePin) {
            trackScreen("setup_pincode")
        }
    }

    override fun showConfirmScreen() {
        if (!changePin) {
            trackScreen("setup_pincode_confirm")
        }
    }

    override fun presentChoosePin(listener: Numpad.KeypadListener, onOtpCompletionListener: OtpCompletionListener) {
        disposable?.dispose()
        disposable = null
        // Throws if there is no session. For example, fingerprint off and requirePin false shows
        // arrows, while requirePin true or fingerprint on hides them.
        val useFingerprint = session!!.user.isUseFingerprintAuth
        val useArrows = !useFingerprint && !requirePin
        val pinState = pinHelper.state(useFingerprint, useArrows, onOtpCompletionListener)
        pinScreen.setContent {
            AppTheme {
                PinContent(pinState) { listener.onStartButtonClick() }
            }
        }
    }

    override fun presentConfirmPin(
        listener: Numpad.KeypadListener,
        onOtpCompletionListener: OtpCompletionListener
    ) {
        // The confirm state sets no firstLabel and leaves holderLabelsVisible at its default,
        // unlike the error state.
        val title = getString(PinTexts.Repeat.titleId)
        val secondLabel = getString(PinTexts.Repeat.titleMarkupId)
        val pinState =
            PinState(
                title = title,
                onOtpCompletionListener = onOtpCompletionListener,
                markups = listOf(TextMarkup(secondLabel, AppTypography.displayS))
            )
        pinScreen.setContent {
            AppTheme {
                PinContent(pinState) { listener.onStartButtonClick() }
            }
        }
    }

    override fun onPasscodeEnabled() {
        host.onPinCreated()
    }

    override fun onPasscodeSkipped() {
        host.onPinCancelled()
    }

    /**
     * Validity comes entirely from the presenter.
     */
    override fun isPinValid() = keypadController.isValid

    companion object {
        /**
         * The Bundle keys must match the ones read in onCreateView, or the flags silently read as
         * false.
         */
        fun newInstance(changePin: Boolean, requirePin: Boolean, fromSettings: Boolean): PinFragment {
            val args = Bundle()
            args.putBoolean("changePin", changePin)
            args.putBoolean("requirePin", requirePin)
            args.putBoolean("fromSettings", fromSettings)
            return PinFragment().apply { arguments = args }
        }
    }
}
