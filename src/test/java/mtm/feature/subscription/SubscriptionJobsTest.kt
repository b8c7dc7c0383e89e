package mtm.feature.subscription

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mtm.feature.subscription.contractor.ContractorFragment
import mtm.feature.subscription.details.SubscriptionDetailsFragment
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
import unnamed.ContractorDestination
import unnamed.Destination
import unnamed.PrepaidBuy
import unnamed.R
import unnamed.ScreenIdentifiers
import unnamed.SubscriptionDetailDestination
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
        tap(main, main.getString(R.string.navigation_item_subscription))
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

    /** The code of a mobile line links it: the stand-in holds the line among the account's linked lines. */
    @Test
    fun linkingAMobileLineWithItsCode() {
        val main = Launcher.signedInMain()
        open(main, VerificationDestination("0612345679", ScreenIdentifiers.Identifier.Dashboard))
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionVerificationFragment })
        val screen = shown(main)!!.requireView()
        (find(screen.findViewById(R.id.input_code)) { it is EditText } as EditText).setText("12345")
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(Launcher.waitFor(main) { lines().contains("L-1003") })
    }

    @Test
    fun prepaidBuyOffersTheTopUpTypes() {
        val main = Launcher.signedInMain()
        open(main, PrepaidBuy)
        assertTrue(Launcher.waitFor(main) { shown(main) is PrepaidBuyTypeChoiceFragment })
        assertTrue(shows(main, main.getString(R.string.prepaidBuyTypeChoiceTopTitle)))
        assertTrue(shows(main, main.getString(R.string.prepaidBuyTypeChoiceBottomTitle)))
    }

    private fun open(main: MainActivity, destination: Destination) {
        main.navigator.navigate(destination)
        Launcher.waitFor(main, 1) { false }
    }

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    private fun customer(): JSONObject = data.findCustomer("anna@example.test")!!

    private fun lines(): List<String> = data.lines(customer()).map { it.optString("LinkId") }

    /** Whether [text] comes on the screen (a view's or a composed text) within 20 s. */
    private fun shows(main: MainActivity, text: String): Boolean =
        Launcher.waitFor(main) { node(main, text) != null || find(main.window.decorView) { it is TextView && it.isShown && it.text.contains(text) } != null }

    /**
     * Taps the first of [texts] on the screen: the composed node's click (or, when the node takes
     * none, the view around its compose host, as a touch would), or the clickable view around a text.
     */
    private fun tap(main: MainActivity, vararg texts: String) {
        assertTrue(texts.joinToString(), Launcher.waitFor(main) { texts.any { node(main, it) != null || viewWith(main, it) != null } })
        val text = texts.first { node(main, it) != null || viewWith(main, it) != null }
        val found = node(main, text)
        var view: View? = found?.first ?: viewWith(main, text)
        var semantics: SemanticsNode? = found?.second
        while (semantics != null && semantics.config.getOrNull(SemanticsActions.OnClick) == null) semantics = semantics.parent
        if (semantics != null) {
            semantics.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            while (view != null && !view.isClickable) view = view.parent as? View
            assertEquals(true, view?.performClick())
        }
        Launcher.waitFor(main, 1) { false }
    }

    /** The composed node that shows [text] (with its compose host), read from the semantics without waiting for compose to idle. */
    private fun node(main: MainActivity, text: String): Pair<View, SemanticsNode>? {
        fun search(node: SemanticsNode): SemanticsNode? {
            val shown = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true
            return if (shown) node else node.children.firstNotNullOfOrNull { search(it) }
        }
        var result: Pair<View, SemanticsNode>? = null
        find(main.window.decorView) { view ->
            if (result == null && view is ViewRootForTest && view.isShown) {
                search(view.semanticsOwner.unmergedRootSemanticsNode)?.let { result = view to it }
            }
            result != null
        }
        return result
    }

    private fun viewWith(main: MainActivity, text: String): View? =
        find(main.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
