package mtm.feature.subscription

import android.content.Intent
import android.view.View
import android.widget.EditText
import mtm.feature.subscription.contractor.ContractorFragment
import mtm.feature.subscription.details.SubscriptionDetailsFragment
import mtm.feature.subscriptionchange.ChangeSubscriptionConfirmationFragment
import mtm.feature.subscriptionchange.ChangeSubscriptionFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandInJobs
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.add_subscription.SubscriptionVerificationFragment
import nl.elmeno.tmobile.my.prepaid.buy.typechoice.PrepaidBuyTypeChoiceFragment
import nl.elmeno.tmobile.my.view.header.AppBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CapiBasketViewModel
import unnamed.CapiClientFactory
import unnamed.ChangeSubscription
import unnamed.ContractorDestination
import unnamed.ExpandSheetFragment
import unnamed.Destination
import unnamed.ErrorState
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.LocalizedStrings
import unnamed.PrepaidBuy
import unnamed.PriceFormatter
import unnamed.R
import unnamed.ScreenIdentifiers
import unnamed.SubscriptionDetailDestination
import unnamed.SubscriptionSettingsDestination
import unnamed.SubscriptionProductGroups
import unnamed.VerificationDestination

/** The jobs of the subscription tab, through the main screen, its navigator, the screens and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w400dp-h1200dp")
class SubscriptionJobsTest : StandInJobs() {
    /** The tab shows its title, the selected line's plan and products, and its number (its link id) under the title and in the plan row. */
    @Test
    fun subscriptionTabShowsTheSelectedLinesNumberPlanAndProducts() {
        val main = Launcher.signedInMain()
        Launcher.tapOpens<SubscriptionFragment>(main, main.getString(R.string.navigation_item_subscription))
        Launcher.assertShows(main, "Onbeperkt")
        Launcher.assertShows(main, "20 GB data")
        Launcher.assertShows(main, "06 12345670")
        Launcher.assertShows(main, "06-12345670")
        assertEquals(main.getString(R.string.navigation_item_subscription), shown(main)!!.requireView().findViewById<AppBar>(R.id.app_bar).title.toString())
    }

    @Test
    fun detailsShowTheLinesProducts() {
        val main = Launcher.signedInMain()
        open(main, SubscriptionDetailDestination(false))
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionDetailsFragment })
        Launcher.assertShows(main, "20 GB data")
    }

    @Test
    fun detailsTotalLeavesOutThePlanItDoesNotList() {
        // The line's plan (25,00) is no longer active, so the basket neither lists nor counts it.
        synchronized(data) { data.lineDocument(data.line(customer(), "+31612345670")!!, "PostpaidSubscription")!!.put("Status", "Ended") }
        val main = Launcher.signedInMain()
        open(main, SubscriptionDetailDestination(false))
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionDetailsFragment })
        Launcher.assertShows(main, "20 GB data")
        Launcher.assertShows(main, PriceFormatter.format(0))
        assertNull(Launcher.found(main, PriceFormatter.format(2500)))
    }

    @Test
    fun detailsModelEndsItsLoadingWhenThePlanCannotBeRead() {
        // The stand-in has no plan document for the line, so its plan cannot be read.
        synchronized(data) { data.line(customer(), "+31612345670")!!.getJSONObject("documents").remove("PostpaidSubscription") }
        val main = Launcher.signedInMain()
        val states = mutableListOf<Any>()
        CapiBasketViewModel(LocaleManager.model.session!!.capi.capiResources, false, false).viewState().subscribe { states += it }
        assertTrue(Launcher.waitFor(main) { states.any { it is ErrorState<*> } })
    }

    @Test
    fun contractHolderShowsTheAccountsAddressAndCustomerNumber() {
        val main = Launcher.signedInMain()
        open(main, ContractorDestination)
        assertTrue(Launcher.waitFor(main) { shown(main) is ContractorFragment })
        Launcher.assertShows(main, "anna@example.test")
        Launcher.assertShows(main, "900100")
    }

    /** Brought back without its session (as after the app was ended in the background), the contract holder's screen opens empty, without a crash. */
    @Test
    fun contractHolderRestoredWithoutASessionOpens() {
        Launcher.signIn()
        val screen = Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup()
        open(screen.get(), ContractorDestination)
        assertTrue(Launcher.waitFor(screen.get()) { shown(screen.get()) is ContractorFragment })
        LocaleManager.model.session = null
        assertTrue(shown(screen.recreate().get())!!.isResumed)
    }

    /** The sheet that the change screen's price header opens comes back when the main screen is recreated (as on a rotation). */
    @Test
    fun changeScreensSheetComesBackWhenTheMainScreenIsRecreated() {
        Launcher.signIn()
        val screen = Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup()
        open(screen.get(), SubscriptionProductGroups())
        assertTrue(Launcher.waitFor(screen.get()) { shown(screen.get()) is ChangeSubscriptionFragment })
        Launcher.tap(screen.get(), app.getString(R.string.PRICE_HEADER))
        assertTrue(Launcher.waitFor(screen.get()) { sheet(screen.get())?.view != null })
        val main = screen.recreate().get()
        assertTrue(Launcher.waitFor(main) { sheet(main)?.view != null })
    }

    /** The code of a mobile line links it: the line is among the account's linked lines that the app reads next. */
    @Test
    fun linkingAMobileLineWithItsCode() {
        val main = Launcher.signedInMain()
        open(main, VerificationDestination("0612345679", ScreenIdentifiers.Identifier.Dashboard))
        assertTrue(Launcher.waitFor(main) { shown(main) is SubscriptionVerificationFragment })
        val screen = shown(main)!!.requireView()
        Launcher.views(screen.findViewById(R.id.input_code)).filterIsInstance<EditText>().first().setText("12345")
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(Launcher.waitFor(main) { lines().contains("+31612345679") })
        // The stand-in holds the line before the app has its reply (and drops its cached list): read until then.
        assertTrue(Launcher.waitFor(main) {
            Launcher.await(LocaleManager.model.session!!.capi.capiResources.linkedSubscriptions.get().firstOrError())
                .linkedSubscriptions.any { it.msisdn == "31612345679" }
        })
    }

    /** A client made without a kill-switch stream (the factory's default) reads the account's linked lines. */
    @Test
    fun aClientWithoutAKillSwitchStreamReadsTheLinkedLines() {
        val user = Launcher.signIn()
        val config = LocalizedStrings.create(app)
        val client = CapiClientFactory.createClient(app, config.capiEndpoint(0), config.capiClientId(), config.capiClientSecret(), user.capiToken)
        assertTrue(Launcher.await(client.capiManager.linkedSubscriptions.get().firstOrError()).linkedSubscriptions.isNotEmpty())
    }

    /** An extra chosen on the change screen and confirmed is put with the line's products, which the stand-in keeps. */
    @Test
    fun changeWithAnExtraPutsTheNewProducts() {
        val main = Launcher.signedInMain()
        confirmChange(main, "Bellen naar Europa")
        assertTrue(Launcher.waitFor(main) { productCodes() == listOf("DATA-20GB", "EXTRA-EU") })
    }

    /** Right after a first sign-in with the line's phone number (a migrated session) the line comes in: selected, with its change screen. */
    @Test
    fun afterAPhoneNumberSignInTheLineIsSelectedAndItsChangeScreenOpens() {
        val main = Launcher.signedInMain("0612345670")
        val user = LocaleManager.model.session!!.user
        assertTrue(user.isUserMigrated)
        assertEquals("31612345670", user.selectedLine?.msisdn)
        open(main, SubscriptionProductGroups())
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionFragment })
        Launcher.assertShows(main, "Bellen naar Europa")
    }

    /** A product that needs SMS verification (the stand-in's VOICE-UNL) asks for the code before any change is sent. */
    @Test
    fun aChangeThatNeedsSmsVerificationAsksForTheCode() {
        val main = Launcher.signedInMain()
        confirmChange(main, "Onbeperkt bellen")
        val next = Launcher.nextScreen(main)!!
        assertEquals("action.verification.open", next.action)
        assertTrue((next.getParcelableExtra<ChangeSubscription>("verification_scenario"))!!.products.contains("VOICE-UNL"))
        assertEquals(listOf("DATA-20GB"), productCodes())
    }

    /** A row of the line's settings that is a web page opens that page in the browser. */
    @Test
    fun lineSettingsRowOpensItsWebPage() {
        val main = Launcher.signedInMain()
        open(main, SubscriptionSettingsDestination(null))
        Launcher.tap(main, main.getString(R.string.view_contracts))
        val page = Launcher.nextScreen(main)
        assertEquals(Intent.ACTION_VIEW, page?.action)
        assertEquals(main.getString(R.string.view_contracts_url), page?.dataString)
    }

    /** On the change screen: picks [product], continues, accepts the terms and confirms. */
    private fun confirmChange(main: MainActivity, product: String) {
        open(main, SubscriptionProductGroups())
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionFragment })
        Launcher.tap(main, product)
        Launcher.tap(main, main.getString(R.string.button_label))
        assertTrue(Launcher.waitFor(main) { shown(main) is ChangeSubscriptionConfirmationFragment && shown(main)?.view?.findViewById<View>(R.id.check) != null })
        shown(main)!!.requireView().findViewById<View>(R.id.check).performClick()
        Launcher.tap(main, main.getString(R.string.KndButtonChangePackage), main.getString(R.string.KndButtonSelectPackage))
    }

    @Test
    fun prepaidBuyOffersTheTopUpTypes() {
        val main = Launcher.signedInMain()
        open(main, PrepaidBuy)
        assertTrue(Launcher.waitFor(main) { shown(main) is PrepaidBuyTypeChoiceFragment })
        Launcher.assertShows(main, main.getString(R.string.prepaidBuyTypeChoiceTopTitle))
        Launcher.assertShows(main, main.getString(R.string.prepaidBuyTypeChoiceBottomTitle))
    }

    private fun open(main: MainActivity, destination: Destination) {
        main.navigator.navigate(destination)
        Launcher.waitFor(main, 1) { false }
    }

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    private fun sheet(main: MainActivity) = shown(main)?.childFragmentManager?.fragments?.firstOrNull { it is ExpandSheetFragment }

    private fun customer(): JSONObject = data.findCustomer("anna@example.test")!!

    private fun lines(): List<String> = data.lines(customer()).map { it.optString("LinkId") }

    private fun productCodes(): List<String> {
        val products = data.lineDocument(data.line(customer(), "+31612345670")!!, "PostpaidSubscriptionProducts")!!.getJSONArray("Products")
        return (0 until products.length()).map { products.getJSONObject(it).optString("Code") }.sorted()
    }
}
