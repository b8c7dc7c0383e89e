package unnamed

import mtm.feature.subscriptionchange.ChangeSubscriptionFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Web links of the site (/uni/my/<keyword>) that the main screen's navigator opens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w400dp-h1200dp")
class DeepLinkJobsTest : MainScreenJobs() {
    /** "klantvoordeel" (CustomerBenefits) opens the benefits page in the app's web page screen. */
    @Test
    fun theBenefitsLinkOpensTheBenefitsPage() {
        main.navigator.navigateToUrl("https://www.example.test/uni/my/klantvoordeel")
        assertTrue(Launcher.waitFor(main) {
            (screen() as? App2WebFragment)?.arguments?.getString("url")?.startsWith(main.getString(R.string.url_generic_text)) == true
        })
    }

    /** "abonnement-wijzigen" (BundleChange) opens the change screen with the stand-in line's products. */
    @Test
    fun theChangeLinkOpensTheChangeScreen() {
        main.navigator.navigateToUrl("https://www.example.test/uni/my/abonnement-wijzigen")
        assertTrue(Launcher.waitFor(main) { screen() is ChangeSubscriptionFragment })
        Launcher.assertShows(main, "Tv Start")
    }
}
