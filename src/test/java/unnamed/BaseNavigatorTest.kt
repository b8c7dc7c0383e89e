/*
 * Builds the navigator from the injected component around a host that records what it is told to
 * show. It sends the navigator three destinations and two web links, then checks each recorded
 * screen by its position. The host's four show methods all append to one list, so the list keeps
 * call order and each index answers one navigation call.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.oblanor.mopinionsdkweb.Oblanor
import mtm.feature.more.VoicemailSettingsFragment
import mtm.feature.more.personal_information.FirstNameFragment
import nl.elmeno.tmobile.my.activity.LoginActivity
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import nl.elmeno.tmobile.my.roaming.RoamingStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's navigator (from its component) puts up the screen of each destination: fragment, activity or web page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class BaseNavigatorTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * Shared by the host's show methods. The final size check of five proves that no call showed
     * more or less than one screen.
     */
    private val shown = mutableListOf<Any>()

    /** A plain host that keeps what it is asked to show. */
    private val host = object : NavigationDelegate {
        override val context: Context get() = app
        override fun showFragment(fragment: Fragment, clearStack: Boolean, addToBackStack: Boolean) { shown += fragment }
        override fun startActivity(intent: Intent) { shown += intent }
        override fun startActivityForResult(intent: Intent, requestCode: Int) { shown += intent }
        override fun openWebPage(request: WebPageRequest) { shown += request }
        // The state queries answer false and the remaining callbacks are fixed or do nothing, so
        // only the show methods leave a trace in the list.
        override fun isVisible() = false
        override fun isActive() = false
        override fun isLoaded() = false
        override fun isReady() = false
        override fun trackScreen(isBottomNav: Boolean, screenName: String?) = Unit
        override fun setEnabled(enabled: Boolean) = Unit
        override fun onProfileUpdated(update: String) = Unit
        override fun currentRoamingStrategy(): RoamingStrategy = RoamingStrategy.getDomesticInstance()
        override fun createFeedbackListener(oblanor: Oblanor) = Oblanor.a { _, _, _, _ -> }
    }

    @Test
    fun `destinations and deep links put up their screens`() {
        val navigator = Injector.component().createRequestHandler(host)

        navigator.navigate(VoicemailDestination)
        // The last path segment, naam, is the keyword here, and the test expects the first-name
        // fragment at index 1.
        navigator.navigateToUrl("https://www.example.test/uni/my/naam")
        navigator.navigate(AccountChoiceDestination)
        navigator.navigateToUrl("https://www.example.test/uni/my/i-tv/instellingen/wifi")
        // The security settings' business vault row: a page that App2WebConfigFactory builds, in the web page screen.
        navigator.navigate(BusinessVaultDestination("", true))

        assertTrue(shown[0] is VoicemailSettingsFragment)
        assertTrue(shown[1] is FirstNameFragment)
        val intent = shown[2] as Intent
        // Resolving through the package manager checks where the intent lands, not how its target
        // is written.
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        // The default is false, so a missing extra fails the check.
        assertTrue(intent.getBooleanExtra("show_account_choice", false))
        val page = shown[3] as WebPageRequest
        assertEquals(app.getString(R.string.url_thuis_tv_settings_wifi), page.url)
        assertTrue(page.openInApp)
        val vault = shown[4] as App2WebFragment
        // Only the start of the URL is pinned. Missing arguments or a missing URL throw instead of
        // failing the assertion.
        assertTrue(vault.arguments!!.getString("url")!!.startsWith(app.getString(R.string.url_empty_state)))
        assertEquals(5, shown.size)
    }
}
