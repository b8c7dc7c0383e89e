package nl.elmeno.tmobile.my.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import java.io.File
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendData
import stubs.server.BackendServer

/**
 * The README's start command, not a test (`mvn -B test -Dtest=StartRun -Dstart=1
 * -Dsurefire.failIfNoSpecifiedTests=false`): runs the launcher against the backend stand-in, follows each
 * screen it opens and saves a screenshot of each one under target/start/, printing where.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    @Test
    fun start() {
        assumeTrue(System.getProperty("start") != null)
        val data = BackendData(BackendData.defaultFile())
        val server = BackendServer(data)
        System.setProperty("capi_host", server.start())
        val customer = data.customers().first()
        println("Backend stand-in on ${server.baseUrl()}; sign-in customer from the data file: ${customer.optString("username")} / ${customer.optString("password")}")
        val app = ApplicationProvider.getApplicationContext<Application>()
        Launcher.goOnline(app)
        val dir = File("target/start").apply { mkdirs() }
        var activity: Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var screen = 1
        while (true) {
            val next = Launcher.nextScreen(activity)
            save(activity, File(dir, "%02d-%s.png".format(screen++, activity.javaClass.simpleName)))
            val name = next?.let { app.packageManager.resolveActivity(it, 0)?.activityInfo?.name } ?: break
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), next).setup().get()
        }
        server.shutdown()
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen ${activity.javaClass.simpleName}: ${file.absolutePath}")
    }
}
