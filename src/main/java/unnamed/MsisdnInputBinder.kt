package unnamed

import android.view.View

/**
 * The number entry of a line to link (SubscriptionMsisdnVerificationBinding), as the code entry
 * has CodeInputBinder: the back button is hidden while the keyboard is open, the number field
 * shows a reply's notice or an error, and the error dialog gets its icon here.
 */
class MsisdnInputBinder {

    fun createKeyboardVisibilityListener(binding: SubscriptionMsisdnVerificationBinding): KeyboardVisibilityDetector.VisibilityListener =
        object : KeyboardVisibilityDetector.VisibilityListener {
            override fun onKeyboardVisibilityChanged(open: Boolean) {
                binding.back.visibility = if (open) View.GONE else View.VISIBLE
            }
        }

    /** Back on the screen, the number field's hint shows again (sending hides it). */
    fun onResume(binding: SubscriptionMsisdnVerificationBinding) {
        binding.msisdn.hintView.visibility = View.VISIBLE
    }

    /** The reply's notice under the number field; [accessibilityTitle] is announced with it. */
    fun showErrorNotification(binding: SubscriptionMsisdnVerificationBinding, text: TextResolver?, accessibilityTitle: TextResolver?) {
        BoxInputFieldBinder.setMessage(binding.msisdn, text)
        accessibilityTitle?.label(binding.msisdn.context)?.let { binding.msisdn.announceForAccessibility(it) }
    }

    fun showErrorMessage(binding: SubscriptionMsisdnVerificationBinding, message: String?) {
        binding.msisdn.error = message
    }

    fun errorDialogIcon(): Int = R.drawable.ic_error
}
