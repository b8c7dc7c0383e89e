package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import unnamed.VerificationCode

/** What the forgot-password code page sends its model. */
sealed class VerificationCodeInput {
    /** The page has subscribed to its model. */
    object Loaded : VerificationCodeInput()
    /** The keypad listens, so digits may arrive. */
    object Attached : VerificationCodeInput()
    object ResendClicked : VerificationCodeInput()
    data class Digit(val digit: Char) : VerificationCodeInput()
    object Delete : VerificationCodeInput()
    /** A whole, valid code was entered at once (pasted or read from the SMS). */
    data class Complete(val code: VerificationCode) : VerificationCodeInput()
}
