package mtm.feature.onboarding

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.my.activity.Launcher.await
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.activity.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ConfigHelper
import unnamed.IntentFactory
import unnamed.LightAppColors
import unnamed.LocaleManager
import unnamed.LoginHelper
import unnamed.R

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w411dp-h2400dp")
class OnboardingTest {
    @get:Rule
    val compose = Launcher.composeRule()

    @get:Rule
    val standIn = StandIn()

    @Test
    fun firstLoginStepsThroughOnboardingToTheDashboard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The kill switch is read first, as at the start; then signed in as the sign-in screen
        // does it: a new local user with its session.
        assertFalse(await(LocaleManager.model.isCapiDisabled.firstOrError()))
        val client = ConfigHelper.create(app, LocaleManager.model.isCapiDisabled).createApiClient()
        await(LoginHelper(client.capiCache, false, false)
            .login(Login("anna@example.test", "Welkom01!", "nl", app.getString(R.string.oauth_scope))))
        val user = LocaleManager.model.session!!.user

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, IntentFactory.createOnboardingIntent(app, false)).setup().get()
        // Biometrics first (this device has them), then the PIN: chosen, then repeated.
        // The button's label is not drawn in the primary colour that fills the button.
        val label = compose.onNodeWithText(app.getString(R.string.setup_fingerprint_now)).fetchSemanticsNode()
        val layouts = mutableListOf<TextLayoutResult>().also { label.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
        assertNotEquals(LightAppColors.primary, layouts.single().layoutInput.style.color)
        compose.onNodeWithText(app.getString(R.string.setup_fingerprint_now)).performClick()
        // The PIN step's title lies below the bar with its back arrow, not under it.
        val title = compose.onNodeWithText(app.getString(R.string.create_pin_subtitle_touch_info)).fetchSemanticsNode().boundsInWindow
        val bar = onboarding.findViewById<View>(R.id.dynamic_navigation_icon)
        assertTrue(bar.height > 0 && title.top >= IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height)
        compose.onNode(hasSetTextAction()).performTextInput("24680")
        compose.onNode(hasSetTextAction()).performTextInput("24680")
        compose.onNodeWithText(app.getString(R.string.setup_notification_skip)).performClick()
        // The welcome page's title shows above the button, not pushed off the screen by its video.
        compose.onNodeWithText(app.getString(R.string.warm_welcome_title_1)).assertIsDisplayed()
        repeat(3) { compose.onNodeWithText(app.getString(R.string.warm_welcome_continue)).performClick() }

        assertTrue(user.hasValidPincode && user.pincode == "24680")
        assertTrue(user.isUseFingerprintAuth && user.onboardingState.isCompleted)
        val main = shadowOf(app).nextStartedActivity
        assertEquals("action.main.open", main.action)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        compose.onNodeWithText(app.getString(R.string.navigation_item_overview)).assertExists()
        compose.onNodeWithText(app.getString(R.string.navigation_item_invoices)).assertExists()
        // The first screen, the usage of line +31612345670, lists its data bundle once read from the stand-in.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(app.getString(R.string.dailyUsage)).fetchSemanticsNodes().isNotEmpty() }
    }
}
