package mtm.feature.subscriptionchange

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mtm.feature.subscriptionchange.extras.ExtrasProductDetailsFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.StandIn
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendData
import unnamed.R
import unnamed.SubscriptionProductGroups

/** The details of an extras group, opened from its row on the change screen, through the navigator and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w400dp-h1200dp")
class ExtrasJobsTest {
    @get:Rule
    val compose = Launcher.composeRule()

    @get:Rule
    val standIn = StandIn(BackendData(BackendData.defaultFile()))

    /**
     * The stand-in's Tv group shows on the change screen as one row (its first product); the row opens the group's
     * details, which list each of its products. (Choosing one there and confirming goes back with
     * activity.onBackPressed(); the navigator's default navigate() puts no screen on the back stack, so that press
     * closes the main screen: not tested until the navigator's back stack is settled.)
     */
    @Test
    fun anExtrasRowOpensTheDetailsOfItsGroup() {
        val main = Launcher.signedInMain()
        main.navigator.navigate(SubscriptionProductGroups())
        tap(main, "Tv Start")
        assertTrue(Launcher.waitFor(main) { shown(main) is ExtrasProductDetailsFragment && textView(main.window.decorView, "Tv Plus") != null })
    }

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    /** Clicks the clickable view around the shown text [text], once it shows. */
    private fun tap(main: MainActivity, text: String) {
        assertTrue(text, Launcher.waitFor(main) { textView(main.window.decorView, text) != null })
        var view: View? = textView(main.window.decorView, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        assertTrue(text, view?.performClick() == true)
        Launcher.waitFor(main, 1) { false }
    }

    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
