/*
 * One-off events from the view model; the activity matches NewToken's username against the pending
 * expired token.
 */
package nl.elmeno.tmobile.my.forgotpassword.feature

sealed class ViewEffect {
    data class NewToken(val username: String) : ViewEffect()
}
