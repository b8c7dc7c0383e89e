package nl.elmeno.tmobile.my.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendData

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class LoginActivityTest {

    private val data = BackendData(BackendData.defaultFile())

    @get:Rule
    val standIn = StandIn(data)

    /**
     * Without this, Robolectric's device has no internet-capable network.
     */
    @Before
    fun goOnline() {
        Launcher.goOnline(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun withNoStoredAccountTheSplashOpensTheSignIn() {
        assertEquals("action.authentication.open", firstScreen().action)
    }

    @Test
    fun settingsThatSayTheApiIsDownOpenTheBlockedScreen() {
        data.applicationSettings.put("IsApiAvailable", "false")
        assertEquals("action.blocked.open", firstScreen().action)
    }

    /** The update screen opens also when the remote config cannot be fetched (Firebase's host is not reachable here). */
    @Test
    fun anArchivedAppVersionOpensTheUpdateScreen() {
        data.applicationSettings.put("App_TMobile_Android_ArchivedVersions", "8.4.0;8.4.1")
        assertEquals("action.update.open", nextScreen()?.action)
    }

    /**
     * Builds and runs the activity for up to 10 s; null when nothing was started by then.
     */
    private fun nextScreen(): Intent? =
        Launcher.nextScreen(Robolectric.buildActivity(LoginActivity::class.java).setup().get())

    /**
     * Turns the null from nextScreen into a failure.
     */
    private fun firstScreen(): Intent = nextScreen() ?: throw AssertionError("no screen started")
}
