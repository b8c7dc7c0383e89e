package unnamed

import mtm.feature.subscriptionchange.ChangeSubscriptionFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.StandIn
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendData

/** Web links of the site (/uni/my/<keyword>) that the main screen's navigator opens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w400dp-h1200dp")
class DeepLinkJobsTest {
    @get:Rule
    val compose = Launcher.composeRule()

    @get:Rule
    val standIn = StandIn(BackendData(BackendData.defaultFile()))

    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = Launcher.signedInMain()
    }

    /** "klantvoordeel" (CustomerBenefits) opens the benefits page in the app's web page screen. */
    @Test
    fun theBenefitsLinkOpensTheBenefitsPage() {
        main.navigator.navigateToUrl("https://www.example.test/uni/my/klantvoordeel")
        assertTrue(Launcher.waitFor(main) {
            (shown() as? App2WebFragment)?.arguments?.getString("url")?.startsWith(main.getString(R.string.url_generic_text)) == true
        })
    }

    /** "abonnement-wijzigen" (BundleChange) opens the change screen with the stand-in line's products. */
    @Test
    fun theChangeLinkOpensTheChangeScreen() {
        main.navigator.navigateToUrl("https://www.example.test/uni/my/abonnement-wijzigen")
        assertTrue(Launcher.waitFor(main) { shown() is ChangeSubscriptionFragment })
        Launcher.assertShows(main, "Tv Start")
    }

    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.contentFragment)
}
