package unnamed

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * An activity outside the main screen that can still show a page fragment (such as the in-app
 * browser) on top of its own content; [Messenger] sends destinations to it.
 */
interface FragmentHost {
    fun getContext(): Context?

    fun showFragment(fragment: Fragment, isChatStarted: Boolean, breakoutWebSession: Boolean)
}
