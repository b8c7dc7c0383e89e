/*
 * Inputs the choice screen sends to the presenter: start, resume with the saved flag, a choice
 * click, or a dismissal.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationmethod

sealed class VerificationMethodInput {
    object Start : VerificationMethodInput()
    data class Resumed(val saved: Boolean) : VerificationMethodInput()
    object ChoiceClicked : VerificationMethodInput()
    object Dismissed : VerificationMethodInput()
}
