package nl.elmeno.tmobile.my.activity

import android.app.Activity
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import mtm.feature.authentication.AuthenticationActivity
import mtm.feature.onboarding.OnboardingActivity
import mtm.lib.ui.inputfield.BoxInputField
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.json.JSONObject
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.IntentFactory
import unnamed.R

/**
 * The README's start command, not a test (`mvn -B test -Dtest=StartRun -Dstart=1
 * -Dsurefire.failIfNoSpecifiedTests=false`): runs the launcher against the backend stand-in, signs in with
 * the data file's first customer, steps through the first login's onboarding to the main screen, and saves a
 * screenshot of each screen it reaches under target/start/, printing where.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    @get:Rule
    val compose = Launcher.composeRule()

    @get:Rule
    val standIn = StandIn()

    @Test
    fun start() {
        assumeTrue(System.getProperty("start") != null)
        val customer = standIn.data.customers().first()
        println("Backend stand-in on ${System.getProperty("capi_host")}; sign-in customer from the data file: ${customer.optString("username")} / ${customer.optString("password")}")
        val app = ApplicationProvider.getApplicationContext<Application>()
        Launcher.goOnline(app)
        val dir = File("target/start").apply { mkdirs() }
        var activity: Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var screen = 1
        while (true) {
            val shot = File(dir, "%02d-%s.png".format(screen++, activity.javaClass.simpleName))
            val next = when {
                // The welcome's sign-in button opens the OAuth web page in a browser, which Robolectric
                // has not: the run goes on with the app's own intent for the account-and-password form.
                activity is AuthenticationActivity && activity.findViewById<View?>(R.id.username) == null ->
                    IntentFactory.createSavedRegistrationIntent(app)
                activity is MainActivity -> {
                    // The first screen, the usage of the customer's line, fills in once read from the stand-in.
                    Launcher.waitFor(activity) {
                        compose.onAllNodesWithText(app.getString(R.string.dailyUsage)).fetchSemanticsNodes().isNotEmpty()
                    }
                    null
                }
                else -> {
                    if (activity is AuthenticationActivity) signIn(activity, customer)
                    if (activity is OnboardingActivity) onboard(app)
                    Launcher.nextScreen(activity)
                }
            }
            Launcher.saveScreen(activity, shot)
            val name = next?.let { app.packageManager.resolveActivity(it, 0)?.activityInfo?.name } ?: break
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), next).setup().get()
        }
    }

    /** Types the customer's account and password into the sign-in form and presses its button. */
    private fun signIn(screen: Activity, customer: JSONObject) {
        screen.findViewById<BoxInputField>(R.id.username).input = customer.optString("username")
        screen.findViewById<BoxInputField>(R.id.password).input = customer.optString("password")
        Launcher.waitFor(seconds = 1) { false }
        screen.findViewById<View>(R.id.fab).performClick()
    }

    /** A first login's onboarding: biometrics, a PIN chosen and repeated, no push messages, the welcome. */
    private fun onboard(app: Application) {
        compose.onNodeWithText(app.getString(R.string.setup_fingerprint_now)).performClick()
        repeat(2) { compose.onNode(hasSetTextAction()).performTextInput("24680") }
        compose.onNodeWithText(app.getString(R.string.setup_notification_skip)).performClick()
        repeat(3) { compose.onNodeWithText(app.getString(R.string.warm_welcome_continue)).performClick() }
    }
}
