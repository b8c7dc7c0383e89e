package mtm.feature.more

import android.os.Looper
import android.widget.TextView
import mtm.feature.more.account.AccountListFragment
import mtm.feature.more.account.alias.AliasDetailFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AliasDetail
import unnamed.AliasListDestination
import mtm.feature.more.overview.alias.AliasListFragment
import unnamed.DI
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.R
import unnamed.UnlinkSubscriptionDestination

/** The More tab's jobs on app accounts and on the lines of one account, through MainActivity and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w360dp-h1600dp")
class AccountsAndLinesJobsTest : MainScreenJobs() {
    override fun openMain(): MainActivity {
        // Two accounts on the device: cees's, signed in first, then anna's, the one in use.
        Launcher.signIn("cees@example.test", "Welkom03!")
        Launcher.signIn("anna@example.test", "Welkom01!")
        return Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup().get()
    }

    @Test
    fun moreMenuOpensTheAccountsOfTheDevice() {
        click(app.getString(R.string.navigation_item_more))
        // With two accounts the menu offers the list of accounts, to switch or add one.
        click(app.getString(R.string.more_accounts))
        assertTrue(Launcher.waitFor(main) { screen() is AccountListFragment })
        // Tapping cees's row opens the sign-in again for cees's account, which then becomes the one in use.
        click("cees@example.test")
        val cees = Launcher.await(DI.injector().createConfigProvider().getAll()).first { it.userName == "cees@example.test" }
        val next = Launcher.nextScreen(main)
        assertEquals("action.login.open", next?.action)
        assertEquals(cees.accountIdValue, next?.getIntExtra("initial_account", -1))
    }

    @Test
    fun removeAccountSignsOutAtTheServer() {
        val token = LocaleManager.model.session!!.user.capiToken.name
        main.showRemoveAccountDialog(false)
        click(app.getString(R.string.remove_account_confirm))
        assertTrue(Launcher.waitFor(main) { data.customerForToken(token) == null })
        // The sign-in screen opens 3 s after the notice that the app signs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("action.login.open", Launcher.nextScreen(main)?.action)
        // Only cees's account stays on the device.
        assertEquals(listOf("cees@example.test"), Launcher.await(DI.injector().createConfigProvider().getAll()).map { it.userName })
    }

    @Test
    fun aliasOfALineIsSaved() {
        // The detail screen of a line's alias, as the list of lines opens it.
        main.navigator.navigate(AliasDetail("+31612345670", "31612345670", "Mijn telefoon"))
        assertTrue(Launcher.waitFor(main) { screen() is AliasDetailFragment })
        val detail = screen() as AliasDetailFragment
        // The bar names the line's number.
        assertTrue(detail.binding.appBar.title!!.contains("31612345670"))
        // The save button, off until the alias changes, shows its label greyed, not white on its pale background.
        val save = detail.binding.saveButton.findViewById<TextView>(R.id.button_title)
        assertTrue(Launcher.waitFor(main, 5) { save.currentTextColor == app.getColor(R.color.button_disabled) })
        detail.binding.aliasInput.inputView.setText("Werk")
        Launcher.waitFor(main, 1) { false }
        // The save button, tapped by its label.
        click(app.getString(R.string.aliasSave))
        assertTrue(Launcher.waitFor(main) { line("+31612345670")?.optString("Alias") == "Werk" })
        assertShows(app.getString(R.string.aliasSavedTitle))
    }

    @Test
    fun aliasListShowsTheLines() {
        main.navigator.navigate(AliasListDestination)
        assertTrue(Launcher.waitFor(main) { screen() is AliasListFragment })
        // Each linked line is a row of the list, titled with its product.
        assertShows("Sim Only Tablet")
    }

    @Test
    fun unlinkALine() {
        main.navigator.navigate(UnlinkSubscriptionDestination)
        // The favourite line cannot be unlinked; the other one is offered.
        click("Tablet")
        click(app.getString(R.string.unlink_subscription_button))
        assertTrue(Launcher.waitFor(main) { line("+31612345671") == null })
        assertShows(app.getString(R.string.unlink_subscription_success_title))
        assertFalse(line("+31612345670") == null)
    }

    @Test
    fun linesTheAccountNoLongerHasLeaveTheStoredAccount() {
        assertTrue(Launcher.waitFor(main) { storedLines() == listOf("+31612345670") })
        // As when the server lists no lines any more: the session drops them and saves the account.
        val session = LocaleManager.model.session!!
        session.user.lines.clear()
        session.saveUser()
        assertTrue(Launcher.waitFor(main) { storedLines().isEmpty() })
    }

    private fun storedLines() = Launcher.await(DI.injector().createConfigProvider().getAll())
        .first { it.userName == "anna@example.test" }.lines.map { it.linkId }

    private fun line(linkId: String): JSONObject? = data.line(data.findCustomer("anna@example.test")!!, linkId)

    private fun assertShows(text: String) = Launcher.assertShows(main, text)

    private fun click(text: String) = Launcher.tap(main, text)
}
