/*
 * Inputs the fragment pushes into its event subject, from user actions and the lifecycle, for the
 * email model to transform.
 */
package nl.elmeno.tmobile.my.forgotpassword.email

sealed class ViewEvent {
    object Started : ViewEvent()
    data class Resumed(val saved: Boolean, val savedValue: String?) : ViewEvent()
    data class PrimaryButtonPressed(val text: CharSequence) : ViewEvent()
    data class TextTyped(val text: CharSequence) : ViewEvent()
}
