package unnamed

import androidx.annotation.StringRes

/**
 * What the verification-code screen shows: the code entered so far, whether a new code may be
 * asked for, and the message under the code (0 for none).
 */
data class VerificationCodeState(
    val code: VerificationCode,
    val canResend: Boolean,
    @StringRes val messageRes: Int = 0
) {
    companion object {
        /** The text of the resend link. */
        @StringRes
        val resendTextRes = R.string.code_resend
    }
}
