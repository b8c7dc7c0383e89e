package mtm.feature.bundle_details

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.StandInJobs
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.joda.time.LocalDate
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.BundleStatus
import unnamed.ContractType
import unnamed.DataUnit
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.R

/** A bundle's own page (BundleStatus), opened through the main screen's navigator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w411dp-h2400dp")
class BundleDetailsJobsTest : StandInJobs() {
    /** The link to the calling credit ("tegoed-non-data") opens the page of the line's calling bundle, with the bundle and its costs. */
    @Test
    fun theCallingCreditLinkOpensTheCallingBundlesPage() {
        Launcher.signIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val link = IntentFactory.createDeepLinkIntent(app, "https://www.example.test/uni/my/tegoed-non-data")
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // Titled with the calls' unit; the dashboard is titled with the bundles.
        assertTrue(Launcher.waitFor(main) { (screen(main) as? BundleDetailsFragment)?.view?.let { shows(it, "min") } == true })
        // The line's unlimited calling bundle of its PostpaidBundleStatus, then its costs (UnbilledAirTimeIncludingVat 424).
        Launcher.assertShows(main, "Bellen")
        Launcher.assertShows(main, app.getString(R.string.unlimitedLabel) + " min")
        assertTrue(Launcher.waitFor(main) { Launcher.composed(main, "€4.24") != null })
    }

    /** A line whose data bundles give no next reset date shows none there, not today's date. */
    @Test
    fun withoutANextResetNoDateShowsAsTheReset() {
        data.lineDocument(data.line(data.findCustomer("anna@example.test")!!, "+31612345670")!!, "DataBundles")!!.remove("NextReset")
        Launcher.signIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val link = IntentFactory.createDeepLinkIntent(app, "https://www.example.test/uni/my/tegoed-non-data")
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        Launcher.assertShows(main, app.getString(R.string.nextReset))
        assertNull(Launcher.found(main, LocalDate().toString("d MMMM", LocaleManager.getLocale())))
    }

    /** A prepaid line has no shared calling bundles: its calling credit page still lists its bundles, not the empty state. */
    @Test
    fun aPrepaidLinesCallingCreditPageListsItsBundles() {
        val bram = data.findCustomer("bram@example.test")!!
        bram.getJSONObject("account").put("IsTwoFactorAuthenticationEnabled", false)
        data.lineDocument(data.line(bram, "+31687654321")!!, "Customer", true)!!.put("CustomerContract", "Prepaid")
        Launcher.signIn("bram@example.test", "Geheim22!")
        val main = Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup().get()
        assertTrue(Launcher.waitFor(main) { LocaleManager.model.session?.user?.contractType == ContractType.PREPAID })
        main.navigator.navigate(BundleStatus(BundleStatus.Filter.Calling(DataUnit.SEC)))
        Launcher.assertShows(main, app.getString(R.string.all_bundles_title))
    }

    private fun screen(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    private fun shows(view: View, text: String): Boolean =
        Launcher.views(view).any { it is TextView && it.isShown && it.text.toString() == text }
}
