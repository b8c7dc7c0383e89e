package unnamed

/**
 * State of the Forgot Password flow, held by ForgotPasswordViewModel and changed by its reducer,
 * one ForgotPasswordInput at a time. fixedLine and ticket come from the link in the reset email.
 */
data class ForgotPasswordState(
    val emailText: String = "",
    val msisdn: PhoneNumber? = null,
    val mobile: PhoneNumber? = null,
    val authenticatedMsisdn: PhoneNumber? = null,
    val username: String? = null,
    val code: String? = null,
    val passWord: PasswordPolicy? = null,
    val passwordPolicy: PasswordPolicy? = null,
    val fixedLine: String? = null,
    val ticket: String? = null,
    val verificationMethod: ResetMethod? = null,
    val canResend: Boolean = false,
    val requirePin: Boolean = false
)
