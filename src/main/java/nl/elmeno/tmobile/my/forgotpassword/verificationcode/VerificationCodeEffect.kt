/*
 * Lists the one-off effects the verification-code screen reacts to: showing loading or an error,
 * showing the texts with or without animation, navigating to a page, or finishing.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import unnamed.Page
import unnamed.VerificationTexts

sealed class VerificationCodeEffect {
    object ShowLoading : VerificationCodeEffect()
    object ShowError : VerificationCodeEffect()
    data class Animate(val texts: VerificationTexts, val animated: Boolean) : VerificationCodeEffect()
    data class Navigate(val page: Page) : VerificationCodeEffect()
    object Finish : VerificationCodeEffect()
}
