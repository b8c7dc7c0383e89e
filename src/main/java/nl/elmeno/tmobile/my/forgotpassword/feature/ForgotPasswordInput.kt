/*
 * Lists the inputs the forgot-password flow can receive. Most cases wrap one value, such as a
 * password policy, a phone number, email text, a username or a chosen reset method. Cancel and
 * Continue are singletons that carry no data.
 */
package nl.elmeno.tmobile.my.forgotpassword.feature

import unnamed.PasswordPolicy
import unnamed.PhoneNumber
import unnamed.ResetMethod

sealed class ForgotPasswordInput {
    data class PasswordInput(val passWord: PasswordPolicy?) : ForgotPasswordInput()
    data class RequirePin(val requirePin: Boolean) : ForgotPasswordInput()
    /**
     * Unlike most cases, code is mutable and defaults to null.
     */
    data class VerificationCode(var code: String? = null) : ForgotPasswordInput()

    data class MsisdnInput(val msisdn: PhoneNumber?) : ForgotPasswordInput()
    /**
     * The number is mutable, so it can be set after the input is created.
     */
    data class AuthenticatedMsisdn(var authenticatedMsisdn: PhoneNumber?) : ForgotPasswordInput()
    data class EmailInput(val emailText: String) : ForgotPasswordInput()
    data class UsernameInput(val username: String?) : ForgotPasswordInput()
    data class ChosenVerificationMethod(val verificationMethod: ResetMethod?) : ForgotPasswordInput()

    object Cancel : ForgotPasswordInput()

    object Continue : ForgotPasswordInput()
}
