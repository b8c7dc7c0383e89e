/*
 * Events that drive the password page, grouped into lifecycle, password edits, verification
 * outcomes and the final change result. The class is sealed, so a when expression over these steps
 * can be exhaustive.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult
import unnamed.PasswordPolicy

/**
 * Set of steps for the password page
 */
sealed class PasswordStep {
    /**
     * Lifecycle
     */
    object Reset : PasswordStep()
    /**
     * The optional initialValue defaults to null when none is given.
     */
    data class WaitingForPageLoad(val animated: Boolean, val initialValue: String? = null) : PasswordStep()
    object Idle : PasswordStep()
    object Dismissed : PasswordStep()

    /**
     * Data mutations
     */
    data class PasswordMutation(val password: PasswordPolicy) : PasswordStep()

    /**
     * Actions
     */
    data class VerificationError(val errorResult: AccountVerificationResult) : PasswordStep()
    /**
     * Holds the rejected password as a PasswordPolicy, whereas VerificationError holds an
     * AccountVerificationResult instead.
     */
    data class VerificationErrorPassword(val password: PasswordPolicy) : PasswordStep()
    data class Verified(val password: PasswordPolicy) : PasswordStep()
    data class ChangedPasswordSuccess(val updatedToken: Boolean) : PasswordStep()
}
