/*
 * Models the results the verification-code flow can pass through. These range from idle, started,
 * loaded, finished and timeout states to page-load texts, an entered code, a password-change
 * outcome and a verification error.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult
import unnamed.VerificationCode
import unnamed.VerificationTexts

sealed class VerificationCodeResult {
    object Idle : VerificationCodeResult()
    object Started : VerificationCodeResult()

    object Finished : VerificationCodeResult()
    object Loaded : VerificationCodeResult()
    object Timeout : VerificationCodeResult()

    data class Code(val confirmationCode: VerificationCode) : VerificationCodeResult()
    data class WaitingForPageLoad(val texts: VerificationTexts) : VerificationCodeResult()
    data class PageLoad(val texts: VerificationTexts) : VerificationCodeResult()

    /**
     * The one result type that carries a Boolean, recording whether the token was updated.
     */
    data class ChangedPasswordSuccess(val updatedToken: Boolean) : VerificationCodeResult()
    data class VerificationError(val errorResult: AccountVerificationResult) : VerificationCodeResult()
}
