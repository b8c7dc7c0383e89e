/*
 * Results emitted by EmailModel's event transformers; each is folded into EmailRecoveryState and
 * some also become view effects.
 */
package nl.elmeno.tmobile.my.forgotpassword.email

import unnamed.SubscriptionLabel

internal sealed class EmailResult{

    object Ignored: EmailResult()
    object Loading: EmailResult()
    data class EmailDoesNotExist(val emailText: String, val errorText: Int): EmailResult()
    object EmailSent: EmailResult()
    data class EmailVerificationError(val errorText: Int): EmailResult()
    /**
     * userInput true makes the reducer accept the text regardless of the current content.
     */
    data class EmailMutation(val emailText: CharSequence, val userInput: Boolean): EmailResult()

    data class VerificationCodeSendError(
        val title: SubscriptionLabel,
        val message: SubscriptionLabel,
        val primaryButton: Int,
        val secondaryButton: Int): EmailResult()

    /**
     * A null initialValue leaves the email text unchanged.
     */
    data class WaitingForPageLoad(val animate: Boolean, val initialValue: String? = null): EmailResult()
}
