/*
 * One-off effects from the email model: load the initial state, go to a page, or show a failure
 * dialog built from the state.
 */
package nl.elmeno.tmobile.my.forgotpassword.email

import unnamed.EmailRecoveryState
import unnamed.Page

sealed class ViewEffect {
    data class PageLoad(val animated: Boolean, val state: EmailRecoveryState) : ViewEffect()
    data class Navigate(val page: Page) : ViewEffect()
    data class FailureDialog(val state: EmailRecoveryState) : ViewEffect()
}
