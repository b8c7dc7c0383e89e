package nl.elmeno.tmobile.my.activity

import android.content.Intent
import android.os.Looper
import android.widget.VideoView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.login.pin.Tele2VerifyPinFragment
import nl.elmeno.tmobile.my.fragment.login.pin.VerifyPinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import unnamed.ConfigHelper
import unnamed.DI
import unnamed.LocaleManager
import unnamed.LoginHelper
import unnamed.R

/** A later start: the account that a sign-in and PIN creation stored is unlocked with its PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class StoredAccountStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = BackendServer()
    private lateinit var login: ActivityController<LoginActivity>

    @Before
    fun storeAccountAndStart() {
        System.setProperty("capi_host", server.start())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val model = LocaleManager.model
        // The earlier run: sign-in through the app's login helper once the kill switch has answered,
        // then the PIN and the onboarding steps.
        val killSwitch = model.isCapiDisabled.firstOrError().toFuture()
        waitFor { killSwitch.isDone }
        val client = ConfigHelper.create(app, model.isCapiDisabled).createApiClient()
        val signIn = LoginHelper(client.capiCache, false, false)
            .login(Login("anna@example.test", "Welkom01!", "nl", app.getString(R.string.oauth_scope))).toFuture()
        waitFor { signIn.isDone }
        signIn.get()
        val user = model.session!!.user
        user.pincode = PIN
        user.setOnboardingStep(user.onboardingState.finishStep(7)) // fingerprint, PIN and push steps
        model.session!!.saveUser()
        DI.injector().preferenceHelper().setWarmWelcomeShown(user.accountIdValue, true)
        waitFor { DI.injector().createConfigProvider().getAll().blockingGet().singleOrNull()?.pincode == PIN }
        // The app starts again: nothing of that run is in memory.
        model.session = null

        login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        waitFor { pinScreen() != null }
    }

    @After
    fun stop() {
        server.shutdown()
        System.clearProperty("capi_host")
    }

    @Test
    fun rightPinOpensTheMainScreen() {
        compose.onNode(hasSetTextAction()).performTextInput(PIN)
        var started: Intent? = null
        waitFor { shadowOf(login.get()).nextStartedActivity?.also { started = it } != null }
        val screen = login.get().packageManager.resolveActivity(started!!, 0)?.activityInfo?.name
        assertEquals(MainActivity::class.java.name, screen)
    }

    @Test
    fun wrongPinIsRefused() {
        compose.onNode(hasSetTextAction()).performTextInput("54321")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(login.get()).nextStartedActivity)
        assertEquals(login.get().supportFragmentManager.findFragmentById(R.id.fragment_container), pinScreen())
    }

    private fun pinScreen() = login.get().supportFragmentManager.findFragmentById(R.id.fragment_container)
        ?.takeIf { it is Tele2VerifyPinFragment || it is VerifyPinFragment }

    /**
     * Runs the main looper until [done], while the app's background threads and timers go on.
     * Robolectric's intro video never ends by itself, so it ends whenever the launcher waits on it.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            if (::login.isInitialized) {
                shadowOf(login.get().findViewById<VideoView>(R.id.video_view)).onCompletionListener?.onCompletion(null)
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private companion object {
        const val PIN = "12345"
    }
}
