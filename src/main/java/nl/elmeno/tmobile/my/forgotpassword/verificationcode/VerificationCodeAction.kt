/*
 * Lists the user actions the verification-code screen can emit: a whole code, one typed character,
 * or the resend, submit, clear, back and close commands.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import unnamed.VerificationCode

sealed class VerificationCodeAction {
    data class Code(val confirmationCode: VerificationCode) : VerificationCodeAction()
    data class NextChar(val next: Char) : VerificationCodeAction()
    object Resend : VerificationCodeAction()
    object Submit : VerificationCodeAction()
    object Clear : VerificationCodeAction()
    object Back : VerificationCodeAction()
    object Close : VerificationCodeAction()
}
