package unnamed

/**
 * What the forgot-password screen is opened with: either the token and ticket of a reset link
 * from an e-mail, or the numbers and expired token of a reset asked for from the app.
 */
data class ScreenArgs(
    val emailToken: String? = null,
    val emailTicket: String? = null,
    val authenticatedMsisdn: PhoneNumber? = null,
    val forcedPasswordChange: Boolean = false,
    val tokenExpired: String? = null,
    val tokenExpiredMsisdn: PhoneNumber? = null,
)
