/*
 * Plain login screen: it sets no success or failure message and never asks for the token to be
 * updated, whatever the username.
 */
package mtm.feature.authentication.fragment

public class LoginAccountFragment : AbstractLoginAccountFragment() {
    override val successMessage: CharSequence?
        get() = null

    override val failureMessage: CharSequence?
        get() = null

    override fun shouldUpdateToken(username: String): Boolean {
        return false
    }
}
