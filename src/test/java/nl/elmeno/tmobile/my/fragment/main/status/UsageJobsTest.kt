package nl.elmeno.tmobile.my.fragment.main.status

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.EmptyLinkSubscriptionFragment
import nl.elmeno.tmobile.my.fragment.main.other_costs.OtherCostsFragment
import nl.elmeno.tmobile.my.activity.StandIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendData
import unnamed.IntentFactory
import unnamed.ItemAdapter
import unnamed.LinkItem
import unnamed.LocaleManager
import unnamed.R
import unnamed.UsageCost

/**
 * The OVERVIEW tab's jobs for line L-1001 of the stand-in: the dashboard, the usage per day, the
 * costs outside the bundles, and the empty state of an account without lines. The screen is tall,
 * so that the dashboard's lists lay out all their rows as a person scrolling would see them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w411dp-h2400dp")
class UsageJobsTest {
    @get:Rule
    val compose = Launcher.composeRule()

    private val data = BackendData(BackendData.defaultFile())

    @get:Rule
    val standIn = StandIn(data)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun dashboardShowsTheExtraCostsAndTheNextBillDate() {
        Launcher.signedInMain()
        waitForText(app.getString(R.string.outOfBundleCost))
        // UnbilledAirTimeIncludingVat 424 and NextReset 31-12-2026 of the line's documents.
        assertShown("€4.24")
        assertShown("31 December")
    }

    @Test
    fun pullingTheDashboardDownShowsTheNewExtraCosts() {
        val main = Launcher.signedInMain()
        waitForText("€4.24")
        synchronized(data) {
            val line = data.line(data.findCustomer("anna@example.test")!!, "L-1001")!!
            data.lineDocument(line, "PostpaidBundleStatus")!!.put("UnbilledAirTimeIncludingVat", 1250)
        }
        // The pull-down gesture ends in the layout's refresh listener.
        val swipe = find<SwipeRefreshLayout>(screen(main)!!.requireView())!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitForText("€12.50")
    }

    @Test
    fun dailyUsageListsTheDataSessionsAndTheCalls() {
        val main = Launcher.signedInMain()
        waitForText(app.getString(R.string.dailyUsage))
        tapRow(main) { (it as? LinkItem)?.titleId == R.string.dailyUsage }
        assertTrue(Launcher.waitFor(main) { screen(main) is BundleStatusDetailsFragment })
        // The dashboard's link opens the data usage: the line's data session.
        waitForText("250 MB")
        compose.onNodeWithText(app.getString(R.string.segment_calls)).performClick()
        waitForText("4420123456")
        assertShown("31201234567")
    }

    @Test
    fun otherCostsListTheCallsOutsideTheBundles() {
        val main = Launcher.signedInMain()
        waitForText(app.getString(R.string.dailyUsage))
        main.navigator.navigate(UsageCost())
        assertTrue(Launcher.waitFor(main) { screen(main) is OtherCostsFragment })
        // Only the call that cost 3,50 outside the bundle; the free call and data session stay out.
        waitForText("4420123456")
        assertShown("3.50")
        assertFalse(shown("31201234567"))
    }

    @Test
    fun otherCostsDeclinedContactNamesStayDeclined() {
        val main = Launcher.signedInMain()
        waitForText(app.getString(R.string.dailyUsage))
        main.navigator.navigate(UsageCost())
        waitForText(app.getString(R.string.contact_sync_message))
        compose.onNodeWithText(app.getString(R.string.contact_sync_decline)).performClick()
        assertTrue(Launcher.waitFor { !shown(app.getString(R.string.contact_sync_message)) })
        // Opened again later: the choice was kept, the calls show without the question.
        compose.onNodeWithText(app.getString(R.string.navigation_item_overview)).performClick()
        waitForText(app.getString(R.string.dailyUsage))
        main.navigator.navigate(UsageCost())
        waitForText("4420123456")
        assertFalse(shown(app.getString(R.string.contact_sync_message)))
    }

    @Test
    fun accountWithoutLinesShowsTheEmptyState() {
        Launcher.signIn("cees@example.test", "Welkom03!")
        val main = Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup().get()
        // The More tab reads the account's lines (none); back on the overview the empty state shows.
        compose.onNodeWithText(app.getString(R.string.navigation_item_more)).performClick()
        assertTrue(Launcher.waitFor(main) { LocaleManager.model.session?.isNoSubscriptions == true })
        compose.onNodeWithText(app.getString(R.string.navigation_item_overview)).performClick()
        assertTrue(Launcher.waitFor(main) { screen(main) is EmptyLinkSubscriptionFragment })
        waitForText(app.getString(R.string.empty_subscription_message))
    }

    private fun screen(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    /** Taps the list row whose item matches, as a finger on the row does. */
    private fun tapRow(main: MainActivity, matches: (Any) -> Boolean) {
        val recycler = find<RecyclerView>(screen(main)!!.requireView())!!
        val position = (recycler.adapter as ItemAdapter<*>).items.indexOfFirst(matches)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private inline fun <reified T : View> find(view: View): T? = views(view).filterIsInstance<T>().firstOrNull()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun assertShown(text: String) {
        if (!shown(text)) fail("'$text' not among ${texts()}")
    }

    private fun waitForText(text: String) {
        if (!Launcher.waitFor { shown(text) }) fail("'$text' not among ${texts()}")
    }

    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("|") }
}
