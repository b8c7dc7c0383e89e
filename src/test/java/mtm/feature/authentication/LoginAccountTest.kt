package mtm.feature.authentication

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import mtm.lib.ui.inputfield.BoxInputField
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.activity.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DI
import unnamed.IntentFactory
import unnamed.LocaleManager

/** Sign-in with account and password on the authentication screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class LoginAccountTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun signingInStoresTheAccountAndOpensOnboarding() {
        val screen = signIn("anna@example.test", "Welkom01!")
        // The !! fails the test if the sign-in started no further screen.
        val next = Launcher.nextScreen(screen)!!

        // The new account is stored with its session, and the start screen takes the new user on.
        assertNotNull(storedAccount())
        assertNotNull(LocaleManager.model.session)
        assertEquals("action.login.open", next.action)
        // The test expects this flag to be true after a first sign-in. The intent is then started
        // at the end of the test, which leads on to onboarding.
        assertTrue(next.getBooleanExtra("key_new_user", false))
        assertTrue(screen.isFinishing)

        // A first login goes on to onboarding.
        assertEquals("action.onboarding.open", Launcher.nextScreen(start(next))?.action)
    }

    @Test
    fun aWrongPasswordShowsTheInvalidCredentialsMessage() {
        val screen = signIn("anna@example.test", "Verkeerd01!")
        val message = screen.getString(R.string.login_incorrect_username_password)
        // The message is searched for repeatedly, because it need not be shown at the moment the
        // button is pressed.
        assertTrue(Launcher.waitFor { findText(screen.window.decorView, message) != null })

        assertFalse(screen.isFinishing)
        // A failed sign-in must leave no account stored for anna.
        assertNull(storedAccount())
    }

    @Test
    fun aFieldKeepsAMaximumOfSeveralLines() {
        val field = start(IntentFactory.createSavedRegistrationIntent(ApplicationProvider.getApplicationContext()))
            .findViewById<BoxInputField>(R.id.username)
        field.maxLines = 3
        assertEquals(3, field.maxLines)
    }

    /** Opens the screen as the splash does, fills in the form and presses the button. */
    private fun signIn(username: String, password: String): Activity {
        val screen = start(IntentFactory.createSavedRegistrationIntent(ApplicationProvider.getApplicationContext()))
        screen.findViewById<BoxInputField>(R.id.username).input = username
        screen.findViewById<BoxInputField>(R.id.password).input = password
        // Idling the main looper runs any work that setting the inputs queued, before the button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.fab).performClick()
        return screen
    }

    /**
     * Looks up anna's account through the app's config provider. A null result means no account
     * was stored.
     */
    private fun storedAccount() =
        Launcher.await(DI.injector().createConfigProvider().findByUsername("anna@example.test")).get()

    /** Starts the activity that the app's manifest gives [intent]. */
    private fun start(intent: Intent): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // resolveActivity matches the intent against the manifest and returns null if no activity
        // fits. In that case the next step throws.
        val name = intent.resolveActivity(app.packageManager).className
        // setup() takes the activity through creation, start and resume before it is returned.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        // The search goes depth-first through the children in order, and the first match wins.
        // Views that are neither a matching TextView nor a ViewGroup give null.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
