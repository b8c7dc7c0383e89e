/*
 * Immutable snapshot of the password page: the policy-wrapped password, error and resend flags, an
 * error message resource id and the primary button state. The requirement flags are computed from
 * the password whenever an instance is built, so copy() with a new password yields fresh flags.
 * The companion holds the screen's string resource ids, the requirement labels and a spacing
 * value.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import mtm.lib.ui.button.ButtonController
import unnamed.PasswordPolicy
import nl.elmeno.tmobile.my.R

/**
 * State to represent the PasswordScreen. The render() renders based on this state.
 */
data class PasswordScreenState internal constructor(
    val password: PasswordPolicy = PasswordPolicy(""),
    val showError: Boolean = false,
    val errorMessage: Int = 0,
    val showingResendPrompt: Boolean = false,
    val primaryButtonState: ButtonController.ButtonState = ButtonController.ButtonState.IDLE
) {
    // Requirements
    val hasUpperCase = password.hasUppercase()
    val hasLowerCase = password.hasLowercase()
    val hasDigit = password.hasDigit()
    val hasSymbol = password.hasSpecialCharacter()
    val hasMinLength = password.hasValidLength()
    /**
     * Comes from the policy's isValid rather than a separate space check, so this flag follows
     * whatever that property tests.
     */
    val hasNoSpaces = password.isValid

    /**
     * Body properties such as the requirement flags are left out of the data class's generated
     * equals, hashCode and toString, and this override likewise prints only the constructor
     * fields.
     */
    override fun toString(): String =
        "State(password=$password, showError=$showError, errorMessage=$errorMessage, " +
            "showingResendPrompt=$showingResendPrompt, primaryButtonState=$primaryButtonState)"

    companion object {
        val SpacingDp = 8
        val TitleResId = R.string.forgot_password_password_title
        val SubtitleResId = R.string.forgot_password_password_subtitle
        val ErrorTitleResId = R.string.forgot_password_password_error_title
        val ErrorBodyResId = R.string.forgot_password_password_error_body
        val ResendResId = R.string.forgot_password_password_resend
        val SuccessResId = R.string.forgot_password_password_success
        val NextResId = R.string.forgot_password_password_next

        // The labels of the requirements the screen lists.
        val lengthRequirement = R.string.password_requirement_length
        val lowerCaseRequirement = R.string.password_requirement_lower_case
        val upperCaseRequirement = R.string.password_requirement_upper_case
        val numericRequirement = R.string.password_requirement_numeric
        val specialCharRequirement = R.string.password_requirement_special_char
    }
}
