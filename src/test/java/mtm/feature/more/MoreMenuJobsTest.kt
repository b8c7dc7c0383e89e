package mtm.feature.more

import android.graphics.Rect
import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import mtm.feature.bundle_details.BundleDetailsFragment
import mtm.feature.more.account_settings.AccountSettingsFragment
import mtm.feature.more.app_settings.AppSettingsFragment
import mtm.feature.more.more_menu.MoreFragment
import mtm.feature.more.overview.OverviewFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import unnamed.LocaleManager
import unnamed.R
import unnamed.RemoteConfigDefaults
import unnamed.SetFavoriteDestination
import unnamed.Strings

/** The jobs of the More tab, each through MainActivity, its navigator and the screen, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that each list shows all its rows.
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w360dp-h1600dp")
class MoreMenuJobsTest : MainScreenJobs() {
    @Test
    fun moreTabOpensTheOverviewOfLinkedLines() {
        openMore()
        // The account's row shows its name within the row's bounds.
        assertTrue((Launcher.found(main, "anna@example.test") as View).getGlobalVisibleRect(Rect()))
        // The account's row, named after the account, opens the overview of the linked lines.
        Launcher.tapOpens<OverviewFragment>(main, "anna@example.test")
        assertShows("Mijn telefoon")
        assertShows("Tablet")
        // Her 20 GB bucket as the dashboard shows it: her unlimited weekend bundle counts only in its weekend (19-20 December).
        if (System.currentTimeMillis() !in 1797634800000L..1797807540000L) assertShows("14 GB of 20 GB")
        // The next bill (the line's NextBillDate, 31 December 23:00 UTC) in whole days from now.
        assertShows("${TimeUnit.MILLISECONDS.toDays(1798758000000L - System.currentTimeMillis()).coerceAtLeast(0)} days")
        // The bar's text button (shown to an account without push opt-in) opens the action menu's sheet.
        val actions = main.findViewById<View>(R.id.text_button)
        assertTrue(Launcher.waitFor(main) { actions.isShown })
        actions.performClick()
        assertShows(app.getString(R.string.TITLE_ACCOUNT))
        // Tapping a line's row opens the dashboard (the home tab), not the More tab below the overview.
        Launcher.tapOpens<BundleDetailsFragment>(main, "Tablet")
    }

    @Test
    fun favouriteLineIsSavedAndReadBack() {
        main.navigator.navigate(SetFavoriteDestination)
        tap("Tablet")
        tap(app.getString(Strings.dialogButtonOk))
        assertTrue(Launcher.waitFor(main) { line("+31612345671").optBoolean("IsFavorite") })
        assertFalse(line("+31612345670").optBoolean("IsFavorite"))
        // The list the app reads next has the new favourite.
        val lines = Launcher.await(LocaleManager.model.session!!.capi.resources.linkedSubscriptions.get().firstOrError())
        assertEquals(listOf("+31612345671"), lines.linkedSubscriptions.filter { it.isFavorite }.map { it.linkId })
    }

    @Test
    fun appSettingsChangePinInTheOnboarding() {
        openMore()
        // The menu ends with the app's version.
        assertShows("8.4.1")
        Launcher.tapOpens<AppSettingsFragment>(main, app.getString(R.string.more_app_settings))
        tap(app.getString(R.string.pincode_change))
        val next = Launcher.nextScreen(main)!!
        assertEquals("action.onboarding.open", next.action)
        assertTrue(next.getBooleanExtra("changePin", false))
    }

    @Test
    fun menuRowsOpenTheirScreensWhileTheWatchIsOffered() {
        // The remote config offers the watch, so the menu looks for a connected watch.
        val switch = FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + ("watch_enabled" to true))
        assertTrue(Launcher.waitFor { switch.isComplete })
        openMore()
        Launcher.tapOpens<AppSettingsFragment>(main, app.getString(R.string.more_app_settings))
    }

    @Test
    fun accountSettingsPageOpensInTheAppsWebScreen() {
        openMore()
        Launcher.tapOpens<AccountSettingsFragment>(main, app.getString(R.string.more_account_settings))
        Launcher.tapOpens<App2WebFragment>(main, app.getString(R.string.terms))
        // Once the page has loaded, the web view shows it in place of the loading overlay.
        val web = (Launcher.screen(main) as App2WebFragment).webView!!
        Shadows.shadowOf(web).webViewClient.onPageFinished(web, web.url!!)
        assertEquals(View.VISIBLE, web.visibility)
    }

    private fun openMore() {
        Launcher.tapOpens<MoreFragment>(main, app.getString(R.string.navigation_item_more))
    }

    private fun customer(): JSONObject = data.findCustomer("anna@example.test")!!

    private fun line(linkId: String): JSONObject = data.line(customer(), linkId)!!

    private fun assertShows(text: String) = Launcher.assertShows(main, text)

    private fun tap(text: String) = Launcher.tap(main, text)
}
