/*
 * Routes the user after a login attempt: it clears token extras and resets the session, then on
 * success chooses the next screen, and otherwise passes the result to the base handler.
 */
package unnamed

import mtm.feature.authentication.AuthenticationActivity
import mtm.feature.authentication.AuthenticationResultHandler
import mtm.lib.ui.button.ButtonController

class AuthLoginHandler(delegate: AuthenticationActivity) : AuthenticationResultHandler(delegate) {
    override fun handleLoginResult(controller: ButtonController?, loginResult: LoginResult) {
        activity.clearTokenExtras()
        activity.session.reset()
        if (loginResult.isSuccessful) {
            navigateAfterLogin(loginResult)
            return
        }
        super.handleLoginResult(controller, loginResult)
    }

    fun navigateAfterLogin(result: LoginResult) {
        val s = activity.session.current
        val token = activity.session.pendingToken
        if (token != null) {
            // A pending deep-link token wins over the other routes, and it is cleared once its
            // intent starts, so it fires only once.
            activity.startActivity(IntentFactory.createDeepLinkIntent(activity, token))
            activity.session.pendingToken = null
        } else if (s != null && !s.user.subscriptions().isEmpty()) {
            activity.startActivity(IntentFactory.createNewUserLoginIntent(activity, result.firstLogin, false))
        } else {
            // This is the fallback when there is no session or the user has no subscriptions.
            activity.startActivity(IntentFactory.createMainIntent(activity))
        }
    }
}
