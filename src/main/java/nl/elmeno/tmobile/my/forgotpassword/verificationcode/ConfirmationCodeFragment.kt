/*
 * Shows the verification-code screen of the forgot-password flow and connects it to its view model
 * through one input subject. On resume it subscribes to the model's effects and states on the main
 * thread, hands the subject to processInputs, and then sends Loaded. Keypad keys, completed codes
 * and resend taps all become VerificationCodeInput values on that subject. Effects drive
 * navigation, text display, a resend countdown and shake feedback. A resendEnabled flag, cleared
 * while the countdown runs, gates both resend paths.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import android.view.View
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.view.Numpad
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.PageDecoration
import unnamed.PageTheme
import unnamed.FragmentConfirmationCodeBinding
import unnamed.VerificationCodeState
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.Drawables
import unnamed.ForgotPasswordLayoutIds
import unnamed.AppLog
import unnamed.OtpCompletionListener
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.VerificationCode
import unnamed.VerificationTexts
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.shake
import io.reactivex.rxjava3.kotlin.subscribeBy
import unnamed.vibrate

class ConfirmationCodeFragment :
    BaseFragment<ForgotPasswordActivity, FragmentConfirmationCodeBinding>() {

    /**
     * Tracks the running text display from showVerification, so that a newer display or onPause
     * can cancel it.
     */
    private var pendingSubscription: Disposable? = null

    override val layoutId: Int = ForgotPasswordLayoutIds.fragmentConfirmationCode

    override val screenName: String?
        get() = "wachtwoord_code"

    /**
     * False only while the countdown from blockResend runs; both the resend listener and the
     * keypad's end button check it.
     */
    private var resendEnabled = true

    /**
     * A PublishSubject does not replay, so inputs sent before processInputs subscribes are lost.
     */
    private val inputSubject: PublishSubject<VerificationCodeInput> = PublishSubject.create()
    private val viewHelper = ResendCodeContract.create()

    private val numpadListener = KeypadListener()
    private val otpListener = OtpListener()

    override val lifecycleObservers: List<PageDecoration>
        get() = listOf(PageDecoration(PageTheme.Variant.Highlight))

    override fun onPause() {
        super.onPause()
        // Disposing the display keeps its completion from attaching the keypad after the fragment
        // has paused.
        pendingSubscription?.dispose()
        pendingSubscription = null
        val drawable = context?.let { ContextCompat.getDrawable(it, Drawables.screenBackground) }
        viewHelper.setToolbarIcon(drawable, host)
    }

    override fun onResume() {
        super.onResume()
        val model = host.viewModel.verificationCodeViewModel
        pauseDisposables += model.viewEffects()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { AppLog.LOG.accept(it) }) { effect ->
                when (effect) {
                    is ConfirmationCodeEffect.Navigate -> {
                        host.navigator.showPage(effect.page)
                    }
                    is ConfirmationCodeEffect.ShowVerification -> {
                        showVerification(effect.request, effect.animated)
                    }
                    is ConfirmationCodeEffect.ShakeInput -> {
                        hideInput()
                    }
                    is ConfirmationCodeEffect.BlockResend -> {
                        blockResend()
                    }
                    is ConfirmationCodeEffect.DismissKeypad -> {
                        dismissKeypad()
                    }
                }
            }

        pauseDisposables += model.viewState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { AppLog.LOG.accept(it) }) { renderState(it) }

        pauseDisposables += model.processInputs(inputSubject)

        // Loaded is sent last, after effects, state and inputs are wired up, so the model's
        // reaction to it is not missed.
        inputSubject.onNext(VerificationCodeInput.Loaded)
    }

    private fun showVerification(request: VerificationTexts, animated: Boolean) {
        // Cancelling the earlier display first means only the latest request can attach the
        // keypad.
        pendingSubscription?.dispose()

        val drawable = context?.let { ContextCompat.getDrawable(it, Drawables.screenBackground) }
        viewHelper.setToolbarIcon(drawable, host)

        // The keypad is attached whether the display completes or fails, so code entry stays
        // possible even if showing the texts errors.
        pendingSubscription = viewHelper.showTexts(
            binding(),
            host.notificationView(),
            request,
            resendClickListener,
            animated,
            otpListener
        ).subscribeBy(
            onError = { attachKeypad() },
            onComplete = { attachKeypad() }
        )
    }

    private fun blockResend() {
        // doFinally restores resendEnabled on completion, error or disposal, so resend cannot stay
        // blocked if the countdown subscription is dropped.
        pauseDisposables += viewHelper.startCountdown(binding())
            .doOnSubscribe { resendEnabled = false }
            .doFinally { resendEnabled = true }
            .subscribeBy(
                onError = { resendEnabled = true },
                onComplete = { resendEnabled = true }
            )
    }

    private fun attachKeypad() {
        binding().numpad.setLoginKeypadKeyboardListener(numpadListener)
        // Attached is sent only after the listener is set, so the model hears of it once digits
        // can actually arrive.
        inputSubject.onNext(VerificationCodeInput.Attached)
    }

    private fun hideInput() {
        binding().input.shake()
        binding().input.vibrate()
    }

    private fun renderState(state: VerificationCodeState) {
        // The same listeners are passed on every render so updated views keep the resend and
        // completion handlers.
        viewHelper.updateState(
            binding(),
            host.notificationView(),
            state,
            resendClickListener,
            otpListener
        )
    }

    private fun dismissKeypad() {
        viewHelper.resetResendText(binding())
    }

    private val resendClickListener: View.OnClickListener = View.OnClickListener {
        if (resendEnabled) {
            inputSubject.onNext(VerificationCodeInput.ResendClicked)
        }
    }

    private inner class OtpListener : OtpCompletionListener {
        override fun onOtpCompleted(otp: String) {
            // Codes failing isValid are ignored; only a valid code is sent as Complete.
            if (VerificationCode(otp).isValid) {
                inputSubject.onNext(VerificationCodeInput.Complete(VerificationCode(otp)))
            }
        }
    }

    /**
     * The end button acts as resend under the same resendEnabled gate, and the start button sends
     * Delete.
     */
    private inner class KeypadListener : Numpad.KeypadListener {
        override fun onEndButtonClick() {
            if (resendEnabled) {
                inputSubject.onNext(VerificationCodeInput.ResendClicked)
            }
        }

        override fun onKeyPressed(digit: Char) {
            inputSubject.onNext(VerificationCodeInput.Digit(digit))
        }

        override fun onStartButtonClick() {
            inputSubject.onNext(VerificationCodeInput.Delete)
        }
    }

    companion object {

        fun newInstance() = ConfirmationCodeFragment()
    }
}
