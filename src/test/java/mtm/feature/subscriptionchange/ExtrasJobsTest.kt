package mtm.feature.subscriptionchange

import mtm.feature.subscriptionchange.extras.ExtrasProductDetailsFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.R
import unnamed.SubscriptionProductGroups

/** The details of an extras group, opened from its row on the change screen, through the navigator and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w400dp-h1200dp")
class ExtrasJobsTest : MainScreenJobs() {
    /**
     * The stand-in's Tv group shows on the change screen as one row (its first product); the row opens the group's
     * details, which list each of its products; the one chosen there and confirmed is the group's row on the change
     * screen, which the details screen goes back to.
     */
    @Test
    fun anExtraChosenInItsGroupsDetailsShowsOnTheChangeScreen() {
        main.navigator.navigate(SubscriptionProductGroups())
        Launcher.tap(main, "Tv Start")
        assertTrue(Launcher.waitFor(main) { screen() is ExtrasProductDetailsFragment })
        Launcher.tap(main, "Tv Plus")
        Launcher.tap(main, main.getString(R.string.extras_details_primary_button))
        assertTrue(Launcher.waitFor(main) { screen() is ChangeSubscriptionFragment })
        Launcher.assertShows(main, "Tv Plus")
    }
}
