package nl.elmeno.tmobile.my

import android.content.Context
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataMapRequest
import di.AppContainer
import java.util.concurrent.TimeUnit
import mtm.feature.more.more_menu.DataLayerStandIn
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandIn
import nl.elmeno.tmobile.my.complication.CallingComplication
import nl.elmeno.tmobile.my.complication.CostComplication
import nl.elmeno.tmobile.my.complication.DataComplication
import nl.elmeno.tmobile.my.complication.DayComplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.server.BackendData

/**
 * The watch program, started from its own manifest: the account that the phone sends, its bundles, the demand broadcast,
 * the complications' answers to a watch face.
 */
@RunWith(WatchRunner::class)
@Config(qualifiers = "w240dp-h240dp", shadows = [PhoneDataLayer.NoHolder::class])
class WatchJobsTest {
    private val data = BackendData(BackendData.defaultFile())

    @get:Rule
    val standIn = StandIn(data)
    private val app = ApplicationProvider.getApplicationContext<WatchApplication>()
    private val store get() = AppContainer.instance.dependencies.store

    @Test
    fun accountFromThePhoneIsStoredAndTheScreenShowsItsBundles() {
        val token = PhoneDataLayer.signedInToken(data, "anna@example.test")
        PhoneDataLayer.send(app, token, postpaid = true)
        assertEquals(token, store.getAccount(0).value!!.bearer)
        val main = Robolectric.buildActivity(WatchMainActivity::class.java).setup().get()
        // anna's first line's bundles, one page each, from the stand-in with the token the phone sent
        Launcher.assertShows(main, "Bellen")
        Launcher.assertShows(main, "12 sms")
        Launcher.assertShows(main, "100 sms") // the bundle's maximum, under its use
        Launcher.assertShows(main, "6 GB")
    }

    @Test
    fun withoutAnAccountTheScreenShowsTheNoUserState() {
        PhoneDataLayer.send(app, PhoneDataLayer.signedInToken(data, "anna@example.test"), postpaid = true)
        // The phone's item without a token (as after its "Delete watch token") clears the stored account.
        PhoneDataLayer.send(app, null, postpaid = false)
        assertNull(store.getAccount(0).value)
        val main = Robolectric.buildActivity(WatchMainActivity::class.java).setup().get()
        Launcher.assertShows(main, app.getString(R.string.watch_no_user))
    }

    @Test
    fun complicationsAnswerTheStoredAccountsFiguresOrNoData() {
        PhoneDataLayer.send(app, PhoneDataLayer.signedInToken(data, "anna@example.test"), postpaid = true)
        // anna's bill date in the stand-in's data, in whole days from now, 0 once past
        val days = TimeUnit.MILLISECONDS.toDays(1798758000000 - System.currentTimeMillis()).toInt().coerceAtLeast(0)
        val daysLeft = app.resources.getQuantityString(R.plurals.days, days, days)
        assertEquals(listOf("123 min", "6 GB", "€\u00a04,24", daysLeft), WatchFaceHost.answers().values.toList())
        PhoneDataLayer.send(app, null, postpaid = false)
        assertEquals(List(4) { "no data" }, WatchFaceHost.answers().values.toList())
    }

    @Test
    fun demandBroadcastOpensTheLauncher() {
        BroadcastReceiverImpl.createDemandIntent(app, 1).send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(WatchMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

/**
 * The phone's side of the Wear data layer, for the watch's tests and start: the account item that the phone's
 * WatchUtil puts at /tmnl/watch/account, handed to the watch's MessageService as Play services does on a watch
 * (one changed data event).
 */
object PhoneDataLayer {
    /** A token of [username] that the stand-in accepts, as the phone holds after signing in. */
    fun signedInToken(data: BackendData, username: String): String = data.issueToken(data.issueCode(data.findCustomer(username)!!))!!

    fun send(context: Context, bearer: String?, postpaid: Boolean) {
        val request = PutDataMapRequest.create("/tmnl/watch/account").apply {
            bearer?.let { dataMap.putString("bearer", it) }
            dataMap.putString("scope", "openid")
            dataMap.putString("type", "Bearer")
            dataMap.putBoolean("postpaid", postpaid)
        }.asPutDataRequest()
        val item = DataLayerStandIn.Item(request.uri, request.data)
        val event = object : DataEvent {
            override fun getType() = DataEvent.TYPE_CHANGED
            override fun getDataItem(): DataItem = item
            override fun freeze(): DataEvent = this
            override fun isDataValid() = true
        }
        Robolectric.buildService(MessageService::class.java).create().get().onDataChanged(DataEventList(listOf(event)))
    }

    /** DataEventBuffer without its DataHolder's status: the buffer's events come from DataEventList alone. */
    @Implements(DataEventBuffer::class)
    class NoHolder {
        @Implementation
        fun __constructor__(holder: DataHolder?) {
        }
    }
}

/**
 * The watch face's complication host, for the watch's tests and start: asks each of the app's four complication
 * providers for its short text, as a watch face does, and gives each answer by provider (its text, or "no data").
 */
object WatchFaceHost {
    fun answers(): Map<String, String> = listOf(
        CallingComplication::class.java, DataComplication::class.java, CostComplication::class.java, DayComplication::class.java,
    ).withIndex().associate { (id, provider) ->
        var answer: ComplicationData? = null
        Robolectric.buildService(provider).create().get().onComplicationUpdate(id, ComplicationData.TYPE_SHORT_TEXT, object : ComplicationManager() {
            override fun updateComplicationData(complicationId: Int, data: ComplicationData) {
                answer = data
            }
        })
        Launcher.waitFor(null, 10) { answer != null }
        provider.simpleName to (if (answer!!.type == ComplicationData.TYPE_NO_DATA) "no data" else answer!!.shortText.getText(ApplicationProvider.getApplicationContext(), System.currentTimeMillis()).toString())
    }
}
