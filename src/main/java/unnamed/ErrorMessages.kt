/*
 * Names string resources as compile-time constants, so they can be used wherever a constant
 * resource id is required.
 */
package unnamed

/** The messages of the forgot-password steps: the number check and the new-password request. */
object ErrorMessages {
    const val invalidMsisdn = R.string.forgot_password_invalid_msisdn
    const val emailAddressMismatch = R.string.forgot_password_email_address_mismatch
    const val genericError = R.string.genericError
    const val registrationOk = R.string.forgot_password_registration_ok
    const val subscriberNotFound = R.string.forgot_password_subscriber_not_found
    const val invalid = R.string.forgot_password_code_invalid
    const val accountLocked = R.string.forgot_password_account_locked
    const val linkNotValid = R.string.forgot_password_link_not_valid
    const val linkReused = R.string.forgot_password_link_reused
    const val repeatPassword = R.string.forgot_password_repeat_password
    /**
     * Same resource as genericError, so both names show the same message.
     */
    const val general = R.string.genericError
}
