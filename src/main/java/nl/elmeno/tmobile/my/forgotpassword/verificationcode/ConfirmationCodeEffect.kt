package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import unnamed.Page
import unnamed.VerificationTexts

/**
 * Effects of the confirmation-code page's model: go to a page, show the texts of the code entry,
 * shake the entry after a wrong code, block the resend link, or dismiss the keypad.
 */
sealed class ConfirmationCodeEffect {
    data class Navigate(val page: Page) : ConfirmationCodeEffect()
    data class ShowVerification(val request: VerificationTexts, val animated: Boolean) : ConfirmationCodeEffect()
    object ShakeInput : ConfirmationCodeEffect()
    object BlockResend : ConfirmationCodeEffect()
    object DismissKeypad : ConfirmationCodeEffect()
}
