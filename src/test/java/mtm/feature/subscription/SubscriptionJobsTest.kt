package mtm.feature.subscription

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import mtm.feature.subscription.contractor.ContractorFragment
import mtm.feature.subscription.details.SubscriptionDetailsFragment
import mtm.feature.subscriptionchange.ChangeSubscriptionConfirmationFragment
import mtm.feature.subscriptionchange.ChangeSubscriptionFragment
import mtm.feature.subscriptionchange.extras.ExtrasProductDetailsFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.add_subscription.SubscriptionVerificationFragment
import nl.elmeno.tmobile.my.prepaid.buy.typechoice.PrepaidBuyTypeChoiceFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendData
import stubs.server.BackendServer
import unnamed.ChangeSubscription
import unnamed.ContractorDestination
import unnamed.Destination
import unnamed.LocaleManager
import unnamed.PrepaidBuy
import unnamed.R
import unnamed.ScreenIdentifiers
import unnamed.SubscriptionDetailDestination
import unnamed.SubscriptionProductGroups
import unnamed.SubscriptionSettingsDestination
import unnamed.VerificationDestination

/** The jobs of the subscription tab, through the main screen, its navigator, the screens and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w400dp-h1200dp")
class SubscriptionJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val data = BackendData(BackendData.defaultFile())
    private val server = BackendServer(data)

    @Before
    fun startServer() {
        System.setProperty("capi_host", server.start())
    }

    @After
    fun stopServer() {
        server.shutdown()
        System.clearProperty("capi_host")
    }

    @Test
    fun subscriptionTabShowsThePlanAndItsProducts() {
        val main = Launcher.signedInMain()
        compose.onNodeWithText(main.getString(R.string.navigation_item_subscription)).performClick()
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionFragment })
        assertTrue(shows(main, "Onbeperkt"))
        assertTrue(shows(main, "20 GB data"))
    }

    @Test
    fun detailsShowTheLinesProducts() {
        val main = Launcher.signedInMain()
        open(main, SubscriptionDetailDestination(false))
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionDetailsFragment })
        assertTrue(shows(main, "20 GB data"))
    }

    @Test
    fun contractHolderShowsTheAccountsAddressAndCustomerNumber() {
        val main = Launcher.signedInMain()
        open(main, ContractorDestination)
        assertTrue(Launcher.waitFor(main) { shown(main) is ContractorFragment })
        assertTrue(shows(main, "anna@example.test"))
        assertTrue(shows(main, "900100"))
    }

    /** A new data tier and an extra are chosen and confirmed; the line's products are the new ones. */
    @Test
    fun changeWithAnExtraPutsTheNewProducts() {
        val main = Launcher.signedInMain()
        open(main, SubscriptionProductGroups())
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionFragment })
        assertTrue(shows(main, "50 GB data"))
        tap(main, "50 GB data")

        tap(main, "Bellen naar Europa")
        assertTrue(Launcher.waitFor(main) { shown(main) is ExtrasProductDetailsFragment })
        tap(main, main.getString(R.string.extras_details_primary_button))
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionFragment })

        tap(main, main.getString(R.string.button_label))
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionConfirmationFragment })
        shown(main)!!.requireView().findViewById<View>(R.id.check).performClick()
        tap(main, main.getString(R.string.KndButtonChangePackage), main.getString(R.string.KndButtonSelectPackage))
        assertTrue(Launcher.waitFor(main) { productCodes() == listOf("DATA-50GB", "EXTRA-EU") })

        compose.onNodeWithText(main.getString(R.string.navigation_item_subscription)).performClick()
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionFragment })
        assertTrue(shows(main, "50 GB data"))
    }

    /** A product that needs SMS verification (the stand-in's DATA-UNL) asks for the code before any change is sent. */
    @Test
    fun aChangeThatNeedsSmsVerificationAsksForTheCode() {
        val main = Launcher.signedInMain()
        open(main, SubscriptionProductGroups())
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionFragment })
        tap(main, "Onbeperkt data")
        tap(main, main.getString(R.string.button_label))
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionConfirmationFragment })
        shown(main)!!.requireView().findViewById<View>(R.id.check).performClick()
        tap(main, main.getString(R.string.KndButtonChangePackage), main.getString(R.string.KndButtonSelectPackage))
        val next = Launcher.nextScreen(main)!!
        assertEquals("action.verification.open", next.action)
        val scenario = next.getParcelableExtra<android.os.Parcelable>("verification_scenario") as ChangeSubscription
        assertTrue(scenario.products.contains("DATA-UNL"))
        assertEquals(listOf("DATA-20GB"), productCodes())
    }

    /** The code of a mobile line links it: the line is among the account's linked lines that the app reads next. */
    @Test
    fun linkingAMobileLineWithItsCode() {
        val main = Launcher.signedInMain()
        open(main, VerificationDestination("0612345679", ScreenIdentifiers.Identifier.Dashboard))
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionVerificationFragment })
        val screen = shown(main)!!.requireView()
        (find(screen.findViewById(R.id.input_code)) { it is EditText } as EditText).setText("123456")
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(Launcher.waitFor(main) { lines().contains("L-1003") }.also { if (!it) requests() })
        val linked = Launcher.await(LocaleManager.model.session!!.capi.capiResources.linkedSubscriptions.get().firstOrError())
        assertTrue(linked.linkedSubscriptions.any { it.msisdn == "31612345679" })
    }

    @Test
    fun prepaidBuyOffersTheTopUpTypes() {
        val main = Launcher.signedInMain()
        open(main, PrepaidBuy)
        assertTrue(Launcher.waitFor(main) { shown(main) is PrepaidBuyTypeChoiceFragment })
        assertTrue(shows(main, main.getString(R.string.prepaidBuyTypeChoiceTopTitle)))
        assertTrue(shows(main, main.getString(R.string.prepaidBuyTypeChoiceBottomTitle)))
    }

    /** The line's settings rows that are web pages open in the app's web screen. */
    @Test
    fun lineSettingsRowOpensItsWebPage() {
        val main = Launcher.signedInMain()
        open(main, SubscriptionSettingsDestination(null))
        assertTrue(shows(main, main.getString(R.string.view_contracts)))
        tap(main, main.getString(R.string.view_contracts))
        val page = Launcher.nextScreen(main)
        assertEquals(Intent.ACTION_VIEW, page?.action)
        assertEquals(main.getString(R.string.view_contracts_url), page?.dataString)
    }

    private fun open(main: MainActivity, destination: Destination) {
        main.navigator.navigate(destination)
        Launcher.waitFor(main, 1) { false }
    }

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    private fun customer(): JSONObject = data.findCustomer("anna@example.test")!!

    private fun lines(): List<String> = data.lines(customer()).map { it.optString("LinkId") }

    private fun productCodes(): List<String> {
        val products = data.lineDocument(data.line(customer(), "L-1001")!!, "PostpaidSubscriptionProducts")!!.getJSONArray("Products")
        return (0 until products.length()).map { products.getJSONObject(it).optString("Code") }.sorted()
    }

    /** Whether [text] comes on the screen (a view's or a composed text) within 20 s. */
    private fun shows(main: MainActivity, text: String): Boolean =
        Launcher.waitFor(main) { composed(text) || find(main.window.decorView) { it is TextView && it.isShown && it.text.contains(text) } != null }
            .also { if (!it) debug(main, text) }

    private fun requests() {
        val ws = server.javaClass.getDeclaredField("server").apply { isAccessible = true }.get(server) as okhttp3.mockwebserver.MockWebServer
        while (true) { val r = ws.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS) ?: break; println("REQ: ${r.method} ${r.path} ${r.body.readUtf8()}") }
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> println("DIALOG: " + (find(d) { it is TextView && it.text.isNotEmpty() } as? TextView)?.text) }
    }

    private fun debug(main: MainActivity, text: String) {
        requests()
        println("NOT SHOWN: $text in ${shown(main)}")
        fun all(v: View, d: Int) { println("  ".repeat(d) + v.javaClass.simpleName + " vis=${v.visibility} ${v.width}x${v.height} " + ((v as? TextView)?.text ?: "")); if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), d + 1) }
        shown(main)?.view?.let { all(it, 0) }
        println(compose.onAllNodes(androidx.compose.ui.test.isRoot()).printToString(99))
    }

    private fun composed(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Taps the first of [texts] on the screen: a composed node, or the clickable view around a text. */
    private fun tap(main: MainActivity, vararg texts: String) {
        assertTrue(texts.joinToString(), Launcher.waitFor(main) { texts.any { composed(it) || viewWith(main, it) != null } })
        val text = texts.first { composed(it) || viewWith(main, it) != null }
        if (composed(text)) {
            compose.onAllNodesWithText(text, substring = true).onFirst().performClick()
        } else {
            var view: View? = viewWith(main, text)
            while (view != null && !view.isClickable) view = view.parent as? View
            assertEquals(true, view?.performClick())
        }
        Launcher.waitFor(main, 1) { false }
    }

    private fun viewWith(main: MainActivity, text: String): View? =
        find(main.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
