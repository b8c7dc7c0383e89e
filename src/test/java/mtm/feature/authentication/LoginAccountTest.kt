package mtm.feature.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import mtm.lib.ui.inputfield.BoxInputField
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import unnamed.DI
import unnamed.IntentFactory
import unnamed.LocaleManager

/** Sign-in with account and password on the authentication screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class LoginAccountTest {

    @Test
    fun signingInStoresTheAccountAndOpensOnboarding() {
        val screen = signIn("anna@example.test", "Welkom01!")
        val next = awaitStarted()

        // The new account is stored with its session, and the start screen takes the new user on.
        assertNotNull(DI.injector().createConfigProvider().findByUsername("anna@example.test").blockingGet().get())
        assertNotNull(LocaleManager.model.session)
        assertEquals("action.login.open", next.action)
        assertTrue(next.getBooleanExtra("key_new_user", false))
        assertTrue(screen.isFinishing)

        // A first login goes on to onboarding.
        start(next)
        assertEquals("action.onboarding.open", awaitStarted().action)
    }

    @Test
    fun aWrongPasswordShowsTheInvalidCredentialsMessage() {
        val screen = signIn("anna@example.test", "Verkeerd01!")
        val message = screen.getString(R.string.login_incorrect_username_password)
        poll { findText(screen.window.decorView, message) != null }

        assertFalse(screen.isFinishing)
        assertEquals(null, DI.injector().createConfigProvider().findByUsername("anna@example.test").blockingGet().get())
    }

    /** Opens the screen as the splash does, fills in the form and presses the button. */
    private fun signIn(username: String, password: String): AuthenticationActivity {
        val screen = start(IntentFactory.createSavedRegistrationIntent(ApplicationProvider.getApplicationContext()))
            as AuthenticationActivity
        screen.findViewById<BoxInputField>(R.id.username).input = username
        screen.findViewById<BoxInputField>(R.id.password).input = password
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.fab).performClick()
        return screen
    }

    /** Starts the activity that the app's manifest gives [intent]. */
    private fun start(intent: Intent): android.app.Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val name = intent.resolveActivity(app.packageManager).className
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>, intent).setup().get()
    }

    private fun awaitStarted(): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        var started: Intent? = null
        poll { app.nextStartedActivity.also { started = it } != null }
        return started!!
    }

    /** Idles the main looper until [done], while the io scheduler's threads call the stand-in. */
    private fun poll(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < until) { "Timed out" }
            Thread.sleep(20)
        }
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    companion object {
        private val server = BackendServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty("capi_host", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.shutdown()
            System.clearProperty("capi_host")
        }
    }
}
