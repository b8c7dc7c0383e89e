/*
 * Declares the view operations the verification-code screen needs: setting the toolbar icon,
 * running a countdown, showing or updating the screen texts with their resend and code-entry
 * listeners, and resetting the resend text. The methods that return Completable let the caller
 * subscribe and react when that UI work ends. The companion's create() supplies the
 * ResendCodeTimer implementation.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import android.graphics.drawable.Drawable
import android.view.View
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.view.NotificationView
import unnamed.OtpCompletionListener
import unnamed.ResendCodeTimer
import unnamed.FragmentConfirmationCodeBinding
import unnamed.VerificationCodeState
import unnamed.VerificationTexts
import io.reactivex.rxjava3.core.Completable

interface ResendCodeContract {
    fun setToolbarIcon(icon: Drawable?, activity: ForgotPasswordActivity)
    fun startCountdown(view: FragmentConfirmationCodeBinding): Completable

    fun showTexts(view: FragmentConfirmationCodeBinding,
                  notificationView: NotificationView,
                  texts: VerificationTexts,
                  resendClickListener: View.OnClickListener,
                  animated: Boolean,
                  otpViewListener: OtpCompletionListener): Completable


    fun resetResendText(view: FragmentConfirmationCodeBinding)
    /**
     * Unlike showTexts, updateState takes the VerificationCodeState and returns nothing for the caller to track.
     */
    fun updateState(view: FragmentConfirmationCodeBinding,
                    notificationView: NotificationView,
                    texts: VerificationCodeState,
                    resendClickListener: View.OnClickListener,
                    otpViewListener: OtpCompletionListener)

    companion object {
        // Builds a new ResendCodeTimer on every call rather than handing out a shared one.
        fun create(): ResendCodeContract = ResendCodeTimer()
    }
}
