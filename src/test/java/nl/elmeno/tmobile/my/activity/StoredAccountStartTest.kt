package nl.elmeno.tmobile.my.activity

import android.os.Looper
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.login.pin.VerifyPinFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.LocaleManager
import unnamed.R

/** A later start: the account that a sign-in and PIN creation stored is unlocked with its PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class StoredAccountStartTest {

    @get:Rule
    val compose = Launcher.composeRule()

    @get:Rule
    val standIn = StandIn()

    private lateinit var login: ActivityController<LoginActivity>

    @Before
    fun storeAccountAndStart() {
        // The earlier run: sign-in, the PIN and the onboarding steps.
        Launcher.signIn(pin = PIN)
        // The app starts again: nothing of that run is in memory.
        LocaleManager.model.session = null

        login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertTrue(Launcher.waitFor(login.get()) { pinScreen() != null })
    }

    @Test
    fun rightPinOpensTheMainScreen() {
        Launcher.type(login.get(), PIN)
        val started = Launcher.nextScreen(login.get())!!
        val screen = login.get().packageManager.resolveActivity(started, 0)?.activityInfo?.name
        assertEquals(MainActivity::class.java.name, screen)
    }

    @Test
    fun wrongPinIsRefused() {
        Launcher.type(login.get(), "54321")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(login.get()).nextStartedActivity)
        assertEquals(login.get().supportFragmentManager.findFragmentById(R.id.fragment_container), pinScreen())
    }

    private fun pinScreen() = login.get().supportFragmentManager.findFragmentById(R.id.fragment_container)
        ?.takeIf { it is VerifyPinFragment }

    private companion object {
        const val PIN = "12345"
    }
}
