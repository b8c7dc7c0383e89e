package nl.elmeno.tmobile.my.fragment.main.status

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import java.time.Duration
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.EmptyLinkSubscriptionFragment
import nl.elmeno.tmobile.my.fragment.main.other_costs.OtherCostsFragment
import nl.elmeno.tmobile.my.activity.StandInJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.DateTimeUtils
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AggregationServiceStatusFilterResultHeaderItem
import unnamed.AppTheme
import unnamed.EmptySubscriptionView
import unnamed.IntentFactory
import unnamed.ItemAdapter
import unnamed.LinkItem
import unnamed.LocaleManager
import unnamed.R
import unnamed.UsageCost

/**
 * The OVERVIEW tab's jobs for line +31612345670 of the stand-in: the dashboard, the usage per day, the
 * costs outside the bundles, and the empty state of an account without lines. The screen is tall,
 * so that the dashboard's lists lay out all their rows as a person scrolling would see them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w411dp-h2400dp")
class UsageJobsTest : StandInJobs() {
    @Test
    fun dashboardShowsTheExtraCostsAndTheNextBillDate() {
        val main = Launcher.signedInMain()
        Launcher.assertShows(main, app.getString(R.string.outOfBundleCost))
        // UnbilledAirTimeIncludingVat 424 and NextReset 1-1-2027 (Dutch midnight) of the line's documents.
        Launcher.assertShows(main, "€4.24")
        Launcher.assertShows(main, "1 January")
        // The bar's title reads on the bar, at 4.5:1 or more.
        val title = Launcher.found(main, app.getString(R.string.bundlesTitle)) as TextView
        val bar = generateSequence(title.parent) { it.parent }.filterIsInstance<AppBarLayout>().first().background as MaterialShapeDrawable
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, bar.fillColor!!.defaultColor) >= 4.5)
    }

    @Test
    fun dashboardShowsWhatIsLeftOfTheDataBucket() {
        // The bundles expire on 1 January 2027 (ExpirationDate), 13 days and 5 hours after this clock.
        DateTimeUtils.setCurrentMillisFixed(1798758000000L - Duration.ofDays(13).plusHours(5).toMillis())
        val main = try {
            Launcher.signedInMain().also {
                // The line's DataBundles: 14 GB left of the 20 GB bucket, its ring filled to the 70 % left.
                Launcher.assertShows(it, "14 GB of 20 GB")
                Launcher.assertShows(it, "13 days, 5 hours")
            }
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
        }
        Launcher.assertShows(main, "14 GB")
        val recycler = Launcher.views(screen(main)!!.requireView()).filterIsInstance<RecyclerView>().first()
        assertEquals(70, (recycler.adapter as ItemAdapter<*>).items.filterIsInstance<AggregationServiceStatusFilterResultHeaderItem>().first().progress)
    }

    @Test
    fun pullingTheDashboardDownShowsTheNewExtraCosts() {
        val main = Launcher.signedInMain()
        Launcher.assertShows(main, "€4.24")
        synchronized(data) {
            val line = data.line(data.findCustomer("anna@example.test")!!, "+31612345670")!!
            data.lineDocument(line, "PostpaidBundleStatus")!!.put("UnbilledAirTimeIncludingVat", 1250)
        }
        // The pull-down gesture ends in the layout's refresh listener.
        val swipe = Launcher.views(screen(main)!!.requireView()).filterIsInstance<SwipeRefreshLayout>().first()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Launcher.assertShows(main, "€12.50")
    }

    @Test
    fun dailyUsageListsTheDataSessionsAndTheCalls() {
        val main = Launcher.signedInMain()
        Launcher.assertShows(main, app.getString(R.string.dailyUsage))
        tapRow(main) { (it as? LinkItem)?.titleId == R.string.dailyUsage }
        assertTrue(Launcher.waitFor(main) { screen(main) is BundleStatusDetailsFragment })
        // The dashboard's link opens the data usage: the line's data session.
        Launcher.assertShows(main, "250 MB")
        Launcher.tap(main, app.getString(R.string.segment_calls))
        Launcher.assertShows(main, "4420123456")
        Launcher.assertShows(main, "31201234567")
    }

    @Test
    fun otherCostsListTheCallsOutsideTheBundles() {
        val main = Launcher.signedInMain()
        Launcher.assertShows(main, app.getString(R.string.dailyUsage))
        main.navigator.navigate(UsageCost())
        assertTrue(Launcher.waitFor(main) { screen(main) is OtherCostsFragment })
        // Only the call that cost 3,50 outside the bundle; the free call and data session stay out.
        Launcher.assertShows(main, "4420123456")
        Launcher.assertShows(main, "3.50")
        assertNull(Launcher.found(main, "31201234567"))
    }

    @Test
    fun otherCostsDeclinedContactNamesStayDeclined() {
        val main = Launcher.signedInMain()
        Launcher.assertShows(main, app.getString(R.string.dailyUsage))
        main.navigator.navigate(UsageCost())
        Launcher.assertShows(main, app.getString(R.string.contact_sync_message))
        Launcher.tap(main, app.getString(R.string.contact_sync_decline))
        assertTrue(Launcher.waitFor(main) { Launcher.found(main, app.getString(R.string.contact_sync_message)) == null })
        // Opened again later: the choice was kept, the calls show without the question.
        Launcher.tap(main, app.getString(R.string.navigation_item_overview))
        Launcher.assertShows(main, app.getString(R.string.dailyUsage))
        main.navigator.navigate(UsageCost())
        Launcher.assertShows(main, "4420123456")
        assertNull(Launcher.found(main, app.getString(R.string.contact_sync_message)))
    }

    @Test
    fun accountWithoutLinesShowsTheEmptyState() {
        Launcher.signIn("cees@example.test", "Welkom03!")
        val main = Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup().get()
        // The More tab reads the account's lines (none); back on the overview the empty state shows.
        Launcher.tap(main, app.getString(R.string.navigation_item_more))
        assertTrue(Launcher.waitFor(main) { LocaleManager.model.session?.isNoSubscriptions == true })
        Launcher.tapOpens<EmptyLinkSubscriptionFragment>(main, app.getString(R.string.navigation_item_overview))
        Launcher.assertShows(main, app.getString(R.string.empty_subscription_message))
    }

    @Test
    fun emptyStateCardWithoutADestinationKeepsTheScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme { EmptySubscriptionView(activity) {} } }
        Launcher.tap(activity, app.getString(R.string.empty_subscription_first_option))
        Launcher.assertShows(activity, app.getString(R.string.empty_subscription_message))
    }

    private fun screen(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    /** Taps the list row whose item matches, as a finger on the row does. */
    private fun tapRow(main: MainActivity, matches: (Any) -> Boolean) {
        val recycler = Launcher.views(screen(main)!!.requireView()).filterIsInstance<RecyclerView>().first()
        val position = (recycler.adapter as ItemAdapter<*>).items.indexOfFirst(matches)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
