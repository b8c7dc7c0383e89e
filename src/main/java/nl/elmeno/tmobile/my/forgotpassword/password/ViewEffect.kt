/*
 * One-off effects that the fragment handles by running a transition, showing an error, or
 * navigating.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import unnamed.Page

sealed class ViewEffect {
    data class Animate(val animated: Boolean, val state: PasswordScreenState) : ViewEffect()
    data class ErrorMessage(val state: PasswordScreenState) : ViewEffect()
    data class Navigate(val page: Page) : ViewEffect()
}
