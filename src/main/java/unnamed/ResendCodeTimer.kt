/*
 * Drives the resend-code area of the verification-code screen: a countdown shown in the resendCode
 * view, and the resendStatus text and clicks derived from a VerificationCodeState. startCountdown
 * clears the entered code when called and returns a Completable that does nothing until
 * subscribed. Once subscribed, it shows the starting count, ticks down each second on the main
 * thread, and restores the original underlined resend text when it completes, fails or is
 * disposed. showTexts sets the title and resend text and attaches the click and OTP-completion
 * listeners.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.TextView
import java.util.concurrent.TimeUnit
import mtm.lib.ui.otp.OtpView
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.forgotpassword.verificationcode.ResendCodeContract
import nl.elmeno.tmobile.my.view.NotificationView
import android.view.View
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * This is both the count shown at start and the number of one-second ticks taken, so the countdown
 * lasts this many seconds and ends at 0.
 */
const val RESEND_REMAINING = 10

class ResendCodeTimer : ResendCodeContract {
    val placeholder = "-"

    @SuppressLint("RxDefaultScheduler")
    override fun startCountdown(
        view: FragmentConfirmationCodeBinding
    ): Completable {
        val context = view.root.context
        val resendSmsView = view.root.findViewById<TextView>(R.id.resendCode)
        val otpView = view.root.findViewById<OtpView>(R.id.pinCodeEntry)

        // Built at call time so the original string is read once; doFinally runs it whether the
        // countdown completes, errors or is disposed.
        val removeResendCallbackAndReturnTextToInitialState =
            context.getString(R.string.code_resend).let { originalResendText ->
                return@let {
                    restoreResendText(resendSmsView, originalText = originalResendText)
                }
            }
        otpView.text?.clear()
        // interval emits 0, 1, 2 and so on, and take(10) stops after the tenth tick, about ten
        // seconds after subscription; doOnSubscribe writes the starting 10 before the first tick
        // arrives.
        return Observable.interval(1, TimeUnit.SECONDS)
            .take(RESEND_REMAINING.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownTick(resendSmsView))
            .ignoreElements()
            .doOnSubscribe(CountdownFinished(resendSmsView))
            .doFinally(removeResendCallbackAndReturnTextToInitialState)
    }

    private fun restoreResendText(view: TextView, originalText: String) {
        view.text = originalText
        view.underline = true
    }

    /**
     * Changes only the text, leaving the underline flag and click listener as they were.
     */
    override fun resetResendText(view: FragmentConfirmationCodeBinding) {
        val context = view.root.context
        view
            .root
            .findViewById<TextView>(R.id.resendCode)
            .text = context
            .getString(R.string.code_verify_resend_message)
    }

    override fun updateState(
        view: FragmentConfirmationCodeBinding,
        notificationView: NotificationView,
        state: VerificationCodeState,
        resendClickListener: View.OnClickListener,
        otpViewListener: OtpCompletionListener
    ) {
        val context = view.root.context
        // This reads resendStatus, a different view from the resendCode view that the countdown
        // and showTexts write to.
        val resendCodeTextView = view.root.findViewById<TextView>(R.id.resendStatus)
        val otpView = view.root.findViewById<OtpView>(R.id.pinCodeEntry)

        // Branches are checked in order, so canResend wins even when messageRes is set; a
        // messageRes of 0 means there is no message.
        when {
            state.canResend ->
                resendCodeTextView.text = context.getText(VerificationCodeState.resendTextRes)
                    .also {
                        resendCodeTextView.setOnClickListener(resendClickListener)
                    }
            state.messageRes != 0 -> {
                resendCodeTextView.setText(state.messageRes)
                // Puts the state's code back into the OTP field next to the message and turns
                // resend clicks off.
                otpView.setText(state.code.asString())
                resendCodeTextView.setOnClickListener(null)
            }
            else -> {
                resendCodeTextView.text = null
                resendCodeTextView.setOnClickListener(null)
            }
        }
    }

    override fun showTexts(
        view: FragmentConfirmationCodeBinding,
        notificationView: NotificationView,
        texts: VerificationTexts,
        resendClickListener: View.OnClickListener,
        animated: Boolean,
        otpViewListener: OtpCompletionListener
    ): Completable {
        val context = view.root.context
        val resendCodeTextView = view.root.findViewById<TextView>(R.id.resendCode)
        view.titleView.text = texts.title
        resendCodeTextView.text = context.getString(R.string.code_resend)
        resendCodeTextView.setOnClickListener(resendClickListener)
        view.root.findViewById<OtpView>(R.id.pinCodeEntry)
            .setOtpCompletionListener(otpViewListener)
        return Completable.complete()
    }

    override fun setToolbarIcon(
        drawable: Drawable?,
        delegate: ForgotPasswordActivity
    ) {
        // A null drawable leaves the current navigation icon unchanged.
        drawable?.let {
            delegate.setNavigationIcon(drawable)
        }
    }
}
