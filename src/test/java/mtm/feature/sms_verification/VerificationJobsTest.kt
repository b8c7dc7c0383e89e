package mtm.feature.sms_verification

import android.app.Activity
import android.view.View
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandInJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.ChangeSubscription
import unnamed.IntentFactory
import unnamed.SubscriptionProductGroups

/** The SMS verification of a subscription change, through its screen, its store and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w400dp-h1200dp")
class VerificationJobsTest : StandInJobs() {
    private var opened: ActivityController<VerificationCodeActivity>? = null

    /** The code entry, left open, would keep Compose from going idle before the next test. */
    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    /** The code sent by SMS, entered, sends the change: the line takes the new product and the screen closes with success. */
    @Test
    fun theSmsCodeSendsTheChange() {
        val screen = codeScreen()
        Launcher.type(screen, data.verificationCode)
        assertTrue(Launcher.waitFor(screen) { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("DATA-20GB", "VOICE-UNL"), productCodes())
    }

    /** A wrong code is told under the code, and the change is not taken. */
    @Test
    fun aWrongCodeIsToldAndChangesNothing() {
        val screen = codeScreen()
        Launcher.type(screen, "9999")
        assertTrue(Launcher.waitFor(screen) { Launcher.composed(screen, screen.getString(R.string.invalid_code)) != null })
        assertFalse(screen.isFinishing)
        assertEquals(listOf("DATA-20GB"), productCodes())
    }

    /**
     * Opens the verification of a change to unlimited calling as the change screen does, once that screen has read
     * the line's products: going on from its intro shows the code entry.
     */
    private fun codeScreen(): VerificationCodeActivity {
        val main = Launcher.signedInMain()
        main.navigator.navigate(SubscriptionProductGroups())
        Launcher.assertShows(main, "Onbeperkt bellen")
        val intent = IntentFactory.createSmsVerificationIntent(main, ChangeSubscription(listOf("DATA-20GB", "VOICE-UNL"), emptyList()))
        val screen = Robolectric.buildActivity(VerificationCodeActivity::class.java, intent).also { opened = it }.setup().get()
        assertTrue(Launcher.waitFor(screen) { screen.supportFragmentManager.findFragmentById(R.id.container)?.view != null })
        val intro = screen.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        intro.findViewById<View>(R.id.continue_button)!!.performClick()
        assertTrue(Launcher.waitFor(screen) { Launcher.composed(screen, null) != null })
        return screen
    }

    private fun productCodes(): List<String> {
        val line = data.line(data.findCustomer("anna@example.test")!!, "+31612345670")!!
        val products = data.lineDocument(line, "PostpaidSubscriptionProducts")!!.getJSONArray("Products")
        return (0 until products.length()).map { products.getJSONObject(it).optString("Code") }.sorted()
    }
}
