package nl.elmeno.tmobile.my.activity

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import mtm.feature.invoices.InvoicesFragment
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.login.account.AccountListFragment
import nl.elmeno.tmobile.my.fragment.login.pin.VerifyPinFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.LocaleManager
import unnamed.R

/** The launcher's other ways in: a choice among stored accounts, a pasted token, a web link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class StartJobsTest : StandInJobs() {
    /** Online, the splash reads the app settings from the stand-in (offline it waits on the remote config). */
    @Before
    fun goOnline() {
        Launcher.goOnline(app)
    }

    @Test
    fun theChosenOfTwoStoredAccountsOpensTheMainScreenAfterItsPin() {
        Launcher.signIn()
        Launcher.signIn("cees@example.test", "Welkom03!", PIN)
        LocaleManager.model.session = null

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(Launcher.waitFor(login) { shown(login) is AccountListFragment })
        // The list composes its rows when it is laid out: the compose rule's clock lets it.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("cees@example.test").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("cees@example.test").performClick()
        assertTrue(Launcher.waitFor(login) { pinScreen(login) })

        Launcher.type(login, PIN)
        assertEquals("action.main.open", Launcher.nextScreen(login)?.action)
        assertEquals("cees@example.test", LocaleManager.model.session!!.user.userName)
    }

    @Test
    fun aPastedTokenSignsInItsAccount() {
        val customer = data.findCustomer("anna@example.test")!!
        val token = data.issueToken(data.issueCode(customer))!!
        val intent = Intent(app, LoginActivity::class.java).putExtra("key_login_token", token)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // A new account on this device: the backend's account settings, read with the token, lead on to onboarding.
        assertEquals("action.onboarding.open", Launcher.nextScreen(login)?.action)
        assertEquals(token, LocaleManager.model.session!!.user.capiToken.name)
    }

    @Test
    fun aWebLinkOpensItsScreenAfterThePin() {
        val main = startAfterPin(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.nl/uni/my/facturen")))
        assertTrue(Launcher.waitFor(main) { content(main) is InvoicesFragment })
    }

    /** Starts the launcher with [intent] for the stored account, gives its PIN and opens the main screen it starts. */
    private fun startAfterPin(intent: Intent): MainActivity {
        Launcher.signIn(pin = PIN)
        LocaleManager.model.session = null
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent.setClass(app, LoginActivity::class.java)).setup().get()
        assertTrue(Launcher.waitFor(login) { pinScreen(login) })
        Launcher.type(login, PIN)
        val next = Launcher.nextScreen(login)!!
        assertEquals("action.main.open", next.action)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun shown(login: LoginActivity): Fragment? = login.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun pinScreen(login: LoginActivity) = shown(login) is VerifyPinFragment

    private fun content(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    private companion object {
        const val PIN = "12345"
    }
}
