package unnamed

import android.view.View
import nl.elmeno.tmobile.my.view.NotificationView

/**
 * Binds the two-factor code screen: the code field gets the focus, and each LoginViewState locks
 * the field while loading; an error hides the notification sheet above the screen and shows its
 * text in the field's error.
 */
class TwoFactorViewBinder {
    fun setUp(binding: TwoFactorAuthenticationBinding) {
        binding.otpView.requestFocus()
    }

    fun render(binding: TwoFactorAuthenticationBinding, notificationView: NotificationView, viewState: LoginViewState) {
        binding.otpView.isEnabled = !viewState.loading
        val error = viewState.error?.label(binding.root.context)
        if (error != null) {
            notificationView.hideSheet()
        }
        binding.otpView.error = error
        binding.resendButton.visibility = if (viewState.loading) View.GONE else View.VISIBLE
    }
}

/** The view binders of the authentication screens. */
object ViewBinders {
    fun twoFactor(): TwoFactorViewBinder = TwoFactorViewBinder()
}
