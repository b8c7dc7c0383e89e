package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.oblanor.mopinionsdkweb.Oblanor
import nl.elmeno.tmobile.my.roaming.RoamingStrategy

/**
 * What BaseNavigator needs from the activity it navigates in: its context, the ways to show a
 * fragment, an activity or a web page, and the state that decides where some Destinations lead.
 */
interface NavigationDelegate {
    val context: Context

    fun showFragment(fragment: Fragment, clearStack: Boolean, addToBackStack: Boolean)

    fun startActivity(intent: Intent)

    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun openWebPage(request: WebPageRequest)

    /** True when the user has no subscription to show, so the empty-subscriptions screen opens. */
    fun isVisible(): Boolean

    fun isActive(): Boolean

    fun isLoaded(): Boolean

    fun isReady(): Boolean

    /** Tracks the screen shown under [screenName]. */
    fun trackScreen(isBottomNav: Boolean, screenName: String?)

    fun setEnabled(enabled: Boolean)

    /** Tracks a change of the user's profile, such as "account_added". */
    fun onProfileUpdated(update: String)

    fun currentRoamingStrategy(): RoamingStrategy

    fun createFeedbackListener(oblanor: Oblanor): Oblanor.a
}
