/*
 * Declares one call that fills a roaming-bundles binding from an optional user, an avatar click
 * listener, an enabled flag and an optional back handler; create() returns an AppBarBinder.
 */
package mtm.feature.aanvuller

import android.view.View
import unnamed.AppBarBinder
import unnamed.FragmentRoamingBundlesBinding
import unnamed.UserAccount

interface ViewFactory {

    fun showPopup(
        binding: FragmentRoamingBundlesBinding,
        user: UserAccount?,
        onAvatarClick: View.OnClickListener,
        isEnabled: Boolean,
        onBackClick: ((View?) -> Unit)?
    )

    companion object FACTORY {
        fun create(): ViewFactory {
            return AppBarBinder()
        }
    }
}
