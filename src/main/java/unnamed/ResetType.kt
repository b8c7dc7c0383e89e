package unnamed

/**
 * The channel a password reset code is sent by. AUTO picks email for a mobile number and SMS
 * otherwise (see PasswordResetRequest).
 */
enum class ResetType {
    EMAIL,
    SMS,
    AUTO
}
