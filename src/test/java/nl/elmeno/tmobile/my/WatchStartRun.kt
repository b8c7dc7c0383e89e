package nl.elmeno.tmobile.my

import android.support.wearable.view.GridViewPager
import androidx.test.core.app.ApplicationProvider
import java.io.File
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandIn
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command of the watch program, not a test (`mvn -B test -Dtest=WatchStartRun -Dstart=1
 * -Dsurefire.failIfNoSpecifiedTests=false`): starts the backend stand-in, hands the watch's MessageService the
 * account that the phone's data layer carries for the data file's first customer (a token the stand-in issued
 * to it), starts WatchMainActivity on a round screen (the tests take a square one) and saves a screenshot of the
 * watch screen under target/watch-start/, printing where, and each of the four complications' answer to a watch face.
 */
@RunWith(WatchRunner::class)
@Config(qualifiers = "w240dp-h240dp-round", shadows = [PhoneDataLayer.NoHolder::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchStartRun {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun start() {
        assumeTrue(System.getProperty("start") != null)
        val data = standIn.data
        val customer = data.customers().first()
        val username = customer.optString("username")
        val postpaid = data.lines(customer).firstOrNull()?.optString("ContractType") == "Postpaid"
        println("Backend stand-in on ${System.getProperty("capi_host")}; the phone sends the watch the token of $username")
        val app = ApplicationProvider.getApplicationContext<WatchApplication>()
        PhoneDataLayer.send(app, PhoneDataLayer.signedInToken(data, username), postpaid)
        val main = Robolectric.buildActivity(WatchMainActivity::class.java).setup().get()
        // The bundles' pages fill in once read from the stand-in.
        Launcher.waitFor(main, 10) { (main.findViewById<GridViewPager?>(R.id.pager)?.childCount ?: 0) > 0 }
        Launcher.waitFor(main, 1) { false }
        Launcher.saveScreen(main, File("target/watch-start/01-WatchMainActivity.png").apply { parentFile!!.mkdirs() })
        // A watch face's host asks the four complications for their data.
        WatchFaceHost.answers().forEach { (provider, answer) -> println("Complication $provider: $answer") }
    }
}
