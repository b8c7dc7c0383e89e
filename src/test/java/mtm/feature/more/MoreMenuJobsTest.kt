package mtm.feature.more

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import mtm.feature.more.account_settings.AccountSettingsFragment
import mtm.feature.more.app_settings.AppSettingsFragment
import mtm.feature.more.more_menu.MoreFragment
import mtm.feature.more.overview.OverviewFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandIn
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendData
import unnamed.LocaleManager
import unnamed.R
import unnamed.SetFavoriteDestination
import unnamed.Strings

/** The jobs of the More tab, each through MainActivity, its navigator and the screen, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that each list shows all its rows.
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w360dp-h1600dp")
class MoreMenuJobsTest {
    @get:Rule
    val compose = Launcher.composeRule()

    private val data = BackendData(BackendData.defaultFile())

    @get:Rule
    val standIn = StandIn(data)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = Launcher.signedInMain()
    }

    @After
    fun stop() {
        // The screen leaves the window, so that its Compose content (loading animations) does not
        // keep the next test's Compose from going idle.
        main.setContentView(View(main))
        Launcher.waitFor(main, 1) { false }
    }

    @Test
    fun moreTabOpensTheOverviewOfLinkedLines() {
        openMore()
        // The account's row, named after the account, opens the overview of the linked lines.
        tap("anna@example.test")
        assertTrue(Launcher.waitFor(main) { screen() is OverviewFragment })
        assertShows("Mijn telefoon")
        assertShows("Tablet")
    }

    @Test
    fun favouriteLineIsSavedAndReadBack() {
        main.navigator.navigate(SetFavoriteDestination)
        tap("Tablet")
        tap(app.getString(Strings.dialogButtonOk))
        assertTrue(Launcher.waitFor(main) { line("L-1002").optBoolean("IsFavorite") })
        assertFalse(line("L-1001").optBoolean("IsFavorite"))
        // The list the app reads next has the new favourite.
        val lines = Launcher.await(LocaleManager.model.session!!.capi.resources.linkedSubscriptions.get().firstOrError())
        assertEquals(listOf("L-1002"), lines.linkedSubscriptions.filter { it.isFavorite }.map { it.linkId })
    }

    @Test
    fun appSettingsChangePinInTheOnboarding() {
        openMore()
        tap(app.getString(R.string.more_app_settings))
        assertTrue(Launcher.waitFor(main) { screen() is AppSettingsFragment })
        tap(app.getString(R.string.pincode_change))
        val next = Launcher.nextScreen(main)!!
        assertEquals("action.onboarding.open", next.action)
        assertTrue(next.getBooleanExtra("changePin", false))
    }

    @Test
    fun accountSettingsPageOpensInTheAppsWebScreen() {
        openMore()
        tap(app.getString(R.string.more_account_settings))
        assertTrue(Launcher.waitFor(main) { screen() is AccountSettingsFragment })
        tap(app.getString(R.string.terms))
        assertTrue(Launcher.waitFor(main) { screen() is App2WebFragment })
    }

    private fun openMore() {
        compose.onNodeWithText(app.getString(R.string.navigation_item_more)).performClick()
        assertTrue(Launcher.waitFor(main) { screen() is MoreFragment })
    }

    private fun customer(): JSONObject = data.findCustomer("anna@example.test")!!

    private fun line(linkId: String): JSONObject = data.line(customer(), linkId)!!

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    /** Waits until [text] shows, in a view (of the open dialog or the screen) or in a Compose node. */
    private fun assertShows(text: String) {
        val shown = Launcher.waitFor(main, 15) { textView(text) != null || compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("$text not shown", shown)
    }

    /**
     * Taps [text]: a view's clickable row, a Compose node that handles clicks, or else the clickable
     * view under a Compose text (list rows drawn by Compose take their clicks on the row's view).
     */
    private fun tap(text: String) {
        assertShows(text)
        val view = textView(text)
        if (view != null) {
            clickRow(view)
        } else {
            val node = compose.onAllNodesWithText(text, substring = true)[0]
            val semantics = node.fetchSemanticsNode()
            if (semantics.config.contains(SemanticsActions.OnClick)) {
                node.performClick()
            } else {
                val center = semantics.boundsInWindow.center
                val under = roots().firstNotNullOfOrNull { root ->
                    findLast(root) { v ->
                        val at = IntArray(2).also { v.getLocationInWindow(it) }
                        v.isShown && center.x >= at[0] && center.x < at[0] + v.width && center.y >= at[1] && center.y < at[1] + v.height
                    }
                }!!
                clickRow(under)
            }
        }
        Launcher.waitFor(main, 1) { false }
    }

    private fun clickRow(view: View) {
        var row: View = view
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
    }

    /** The deepest view under [root] that [match]es. */
    private fun findLast(root: View, match: (View) -> Boolean): View? {
        if (!match(root)) return null
        if (root is ViewGroup) (root.childCount - 1 downTo 0).forEach { i -> findLast(root.getChildAt(i), match)?.let { return it } }
        return root
    }

    private fun roots(): List<View> = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, main.window.decorView)

    private fun textView(text: String): TextView? =
        roots().firstNotNullOfOrNull { root -> find(root) { it is TextView && it.text?.toString()?.contains(text) == true && it.isShown } as TextView? }

    private fun find(root: View, match: (View) -> Boolean): View? = when {
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }
}
