/*
 * Inputs pushed to the msisdn view model: button press and typed text, resume with saved
 * arguments, network recognition, and a refresh request.
 */
package nl.elmeno.tmobile.my.forgotpassword.msisdn

import unnamed.PhoneNumber

sealed class ViewAction {
    data class PrimaryButtonPressed(val text: CharSequence) : ViewAction()
    data class TextTyped(val text: CharSequence) : ViewAction()
    data class Resumed(val saved: Boolean, val savedValue: String?) : ViewAction()
    data class NetworkRecognition(val phoneNumber: PhoneNumber) : ViewAction()
    object Refresh : ViewAction()
}
