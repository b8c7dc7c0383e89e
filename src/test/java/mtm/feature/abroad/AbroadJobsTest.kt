package mtm.feature.abroad

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import org.json.JSONArray
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ProductPriceFragment
import unnamed.R

/** Rates and coverage per country: the screen that the link "tarieven-dekking" opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "h2000dp")
class AbroadJobsTest : MainScreenJobs() {
    @Test
    fun chosenCountryShowsItsRatesNetworksAndBundles() {
        main.navigator.navigateToUrl("tarieven-dekking", true)
        val screen = chooseCountry("Ver", "Verenigde Staten")

        // The stand-in's rates for the country, its network, and the bundle of its zone.
        assertTrue(Launcher.waitFor(main) { texts(screen).containsAll(listOf("€ 1,50  /  minuut", "€ 5,00  /  MB", "Verizon")) })
        assertTrue(Launcher.waitFor(main) { compose.onAllNodesWithText("Wereld 1 GB").fetchSemanticsNodes().isNotEmpty() })
        assertTrue(Launcher.waitFor(main) { texts(screen).any { it.startsWith(main.getString(R.string.abroad_rates_header, "").trim()) && it.endsWith("Verenigde Staten") } })
        // The incoming SMS rate is shown under its own name.
        assertTrue(Launcher.waitFor(main) { texts(screen).zipWithNext().contains(main.getString(R.string.abroad_rate_sms_incoming) to "€ 0,00  /  sms") })

        // Tapping the bundle opens its confirm sheet, which names it.
        compose.onNodeWithText("Wereld 1 GB").performClick()
        assertTrue(Launcher.waitFor(main) {
            main.supportFragmentManager.fragments.filterIsInstance<ProductPriceFragment>()
                .any { sheet -> sheet.view?.let { "Wereld 1 GB" in texts(it) } == true }
        })
        main.supportFragmentManager.fragments.filterIsInstance<ProductPriceFragment>().forEach { it.dismiss() }

        // An EU country needs no bundle.
        chooseCountry("Bel", "Belgie")
        assertTrue(Launcher.waitFor(main) { main.getString(R.string.abroad_no_bundles_needed) in texts(screen) })
    }

    /** The line is in the zone of the United States with that zone's bundle bought: the country says it is active. */
    @Test
    fun countryOfTheZoneTheLineIsInWithItsBundleBoughtSaysTheBundleIsActive() {
        val line = data.line(data.findCustomer("anna@example.test")!!, "+31612345670")!!
        val offers = data.lineDocument(line, "AvailableRoamingBundles")!!
        data.lineDocument(line, "RoamingBundles")!!.put("Zone", "Groen").put("Bundles", offers.getJSONArray("Bundles"))
        offers.put("Bundles", JSONArray())
        main.navigator.navigateToUrl("tarieven-dekking", true)
        val screen = chooseCountry("Ver", "Verenigde Staten")
        assertTrue(Launcher.waitFor(main) { main.getString(R.string.abroad_bundle_already_active) in texts(screen) })
    }

    /** Types [typed] in the country search and taps the suggestion [country]; returns the screen's view. */
    private fun chooseCountry(typed: String, country: String): View {
        lateinit var screen: View
        assertTrue(Launcher.waitFor(main) {
            (main.supportFragmentManager.findFragmentById(R.id.contentFragment) as? AbroadFragment)?.view?.also { screen = it } != null
        })
        val search = screen.findViewById<EditText>(R.id.search_edit_text)
        // The country list comes from the stand-in; the suggestions follow what is typed.
        assertTrue(Launcher.waitFor(main) {
            search.setText(typed)
            suggestion(screen, country) != null
        })
        suggestion(screen, country)!!.performClick()
        return screen
    }

    private fun suggestion(screen: View, country: String): View? {
        val list = screen.findViewById<RecyclerView>(R.id.option_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.label)?.text?.toString() == country }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
