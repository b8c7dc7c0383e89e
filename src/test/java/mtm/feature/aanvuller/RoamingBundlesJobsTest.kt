package mtm.feature.aanvuller

import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.json.JSONObject
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ProductPriceFragment

/** Extra data and roaming bundles (the link "aanvuller"): the list of bundles to buy, and buying one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class RoamingBundlesJobsTest : MainScreenJobs() {
    @Test
    fun boughtBundleIsKeptForTheLine() {
        main.navigator.navigateToUrl("aanvuller", true)
        assertTrue(Launcher.waitFor(main) { screen() is AvailableRoamingBundlesFragment })

        // The stand-in's offer for the line, tapped, opens the confirm sheet; confirming buys it.
        assertTrue(Launcher.waitFor(main) { Launcher.composed(main, "Wereld 1 GB") != null })
        Launcher.tap(main, "Wereld 1 GB")
        lateinit var sheet: ProductPriceFragment
        assertTrue(Launcher.waitFor(main) {
            main.supportFragmentManager.fragments.filterIsInstance<ProductPriceFragment>().firstOrNull()?.takeIf { it.view != null }
                ?.also { sheet = it } != null
        })
        sheet.binding.buttonBar.confirmButton.performClick()

        // The line now holds the bundle, in its roaming bundles and in the data bundles the dashboard reads.
        assertTrue(Launcher.waitFor(main) { codes("RoamingBundles", "BuyingCode") == listOf("ROAM-WORLD-1GB") })
        assertEquals("ROAM-WORLD-1GB", codes("DataBundles", "BundleCode").last())
    }

    private fun codes(document: String, key: String): List<String> {
        val line = data.line(data.findCustomer("anna@example.test")!!, "+31612345670")!!
        val bundles = data.lineDocument(line, document)?.optJSONArray("Bundles") ?: return emptyList()
        return (0 until bundles.length()).map { (bundles.get(it) as JSONObject).optString(key) }
    }
}
