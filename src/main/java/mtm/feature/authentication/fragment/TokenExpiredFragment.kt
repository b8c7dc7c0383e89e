/*
 * Login screen for an expired session. The failure message is the current session's username, and
 * the token is updated only when the entered name matches that user. After a login,
 * AuthLoginHandler decides where to go next, and the base implementation is not called.
 */
package mtm.feature.authentication.fragment

import unnamed.AuthLoginHandler
import unnamed.LoginResult
import unnamed.isSameAs

public class TokenExpiredFragment : AbstractLoginAccountFragment() {
    override val successMessage: CharSequence?
        get() = null

    override val failureMessage: CharSequence?
        get() {
            return services.session?.user?.userName
        }

    override fun shouldUpdateToken(username: String): Boolean {
        // With no session or user, the entered name is compared against an empty string.
        val actualUsername = services.session?.user?.userName ?: ""

        return username.isSameAs(actualUsername)
    }

    override fun showLoginResult(result: LoginResult) {
        AuthLoginHandler(host)
            .navigateAfterLogin(result)
    }
}
