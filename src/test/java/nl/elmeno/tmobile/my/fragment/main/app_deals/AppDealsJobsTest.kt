package nl.elmeno.tmobile.my.fragment.main.app_deals

import mtm.feature.more.more_menu.MoreFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.MoreMenuInfo
import unnamed.R

/**
 * The app-only deals: nothing opens their screen, and the More tab is where the app reads the deals
 * document (the website's XML), into the menu's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class AppDealsJobsTest : MainScreenJobs() {
    @Test
    fun moreTabReadsTheDealsDocument() {
        Launcher.tapOpens<MoreFragment>(main, app.getString(R.string.navigation_item_more))
        val more = screen() as MoreFragment
        val state = MoreFragment::class.java.getDeclaredField("currentState").apply { isAccessible = true }
        assertTrue(Launcher.waitFor(main) { (state.get(more) as MoreMenuInfo?)?.appDeals != null })

        // The stand-in's deal, with its link on the host that served it.
        val deal = (state.get(more) as MoreMenuInfo).appDeals!!.channels!!.channel.single()
        assertEquals(listOf("Extra data", "Een maand lang 5 GB extra.", "Bekijk"), listOf(deal.header, deal.body, deal.ctaLink?.label))
        assertEquals(System.getProperty("capi_host") + "deals/extra-data", deal.ctaLink?.url)
    }
}
