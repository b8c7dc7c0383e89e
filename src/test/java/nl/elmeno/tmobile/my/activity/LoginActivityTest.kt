package nl.elmeno.tmobile.my.activity

import android.content.Intent
import android.os.Looper
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import unnamed.R

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class LoginActivityTest {

    private val server = BackendServer()

    @Before
    fun startServer() {
        System.setProperty("capi_host", server.start())
    }

    @After
    fun stopServer() {
        System.clearProperty("capi_host")
        server.shutdown()
    }

    @Test
    fun withNoStoredAccountTheSplashOpensTheSignIn() {
        assertEquals("action.authentication.open", startAndWait().action)
    }

    /**
     * Starts the launcher and returns the first screen it starts. Robolectric's video never ends by
     * itself, so it ends whenever the launcher waits on it.
     */
    private fun startAndWait(): Intent {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val video = shadowOf(activity.findViewById<VideoView>(R.id.video_view))
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        repeat(300) {
            video.onCompletionListener?.onCompletion(null)
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no screen started")
    }
}
