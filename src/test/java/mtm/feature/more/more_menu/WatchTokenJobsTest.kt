package mtm.feature.more.more_menu

import android.content.Context
import android.net.Uri
import android.widget.ListView
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.DataItemBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.StandInJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.R

/** The watch-token options of the More tab (a debug job), through MainActivity, the More menu and the Wear data layer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w360dp-h1600dp", shadows = [DataLayerStandIn::class])
class WatchTokenJobsTest : StandInJobs() {
    private lateinit var main: MainActivity

    @Test
    fun currentTokenIsSentToTheWatchAndDeleted() {
        // With two accounts the More menu offers the accounts row, which opens the token options.
        Launcher.signIn("cees@example.test", "Welkom03!")
        Launcher.signIn("anna@example.test", "Welkom01!")
        main = Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup().get()
        Launcher.tap(main, app.getString(R.string.navigation_item_more))
        tokenOption("Send current token")
        assertTrue(Launcher.waitFor(main) { ShadowToast.getTextOfLatestToast() == "Token sent to watch" })
        // The data layer holds anna's token at the path the watch app reads.
        val token = LocaleManager.model.session!!.user.token
        val item = DataLayerStandIn.items.getValue("/tmnl/watch/account")
        assertEquals(token, DataMapItem.fromDataItem(item).dataMap.getString("bearer"))
        // Back from the account list to the More tab.
        main.onBackPressed()
        tokenOption("Delete watch token")
        assertTrue(Launcher.waitFor(main) { ShadowToast.getTextOfLatestToast() == "Deleted watch token" })
        assertTrue(DataLayerStandIn.items.isEmpty())
    }

    /** On the More tab, taps its accounts row (which also opens the list of accounts) and picks [text] in the token options. */
    private fun tokenOption(text: String) {
        assertTrue(Launcher.waitFor(main) { main.supportFragmentManager.findFragmentById(R.id.contentFragment) is MoreFragment })
        Launcher.tap(main, app.getString(R.string.more_accounts))
        assertTrue(Launcher.waitFor(main) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val list = Launcher.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is ListView } as ListView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(null, position, position.toLong())
    }
}

/**
 * Stand-in for the Wear data layer, which Google Play services serves on a device and which this host lacks: the
 * data client keeps the items put in memory by their path and deletes those at a path.
 */
@Implements(Wearable::class)
class DataLayerStandIn {
    companion object {
        val items = LinkedHashMap<String, DataItem>()

        @JvmStatic
        @Implementation
        fun getDataClient(context: Context): DataClient = Client(context)
    }

    /** A data item as the data layer keeps it: its address and its bytes. */
    class Item(private val uri: Uri, private var bytes: ByteArray?) : DataItem {
        override fun getUri() = uri
        override fun getData() = bytes
        override fun setData(data: ByteArray?): DataItem = apply { bytes = data }
        override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
        override fun freeze(): DataItem = this
        override fun isDataValid() = true
    }

    private class Client(context: Context) : DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        override fun putDataItem(request: PutDataRequest): Task<DataItem> =
            Tasks.forResult(Item(request.uri, request.data).also { items[request.uri.path!!] = it })

        override fun deleteDataItems(uri: Uri): Task<Int> {
            val before = items.size
            items.keys.removeAll { it == uri.path }
            return Tasks.forResult(before - items.size)
        }

        override fun deleteDataItems(uri: Uri, filter: Int): Task<Int> = unused()
        // Reading items back ("Show watch token") answers with a DataItemBuffer, whose DataHolder fails the JVM's
        // verifier (VerifyError) on this host: left out.
        override fun getDataItems(uri: Uri): Task<DataItemBuffer> = unused()
        override fun getDataItems(uri: Uri, filter: Int): Task<DataItemBuffer> = unused()
        override fun getDataItems(): Task<DataItemBuffer> = unused()
        override fun getDataItem(uri: Uri): Task<DataItem> = unused()
        override fun addListener(listener: OnDataChangedListener): Task<Void> = unused()
        override fun addListener(listener: OnDataChangedListener, uri: Uri, filter: Int): Task<Void> = unused()
        override fun removeListener(listener: OnDataChangedListener): Task<Boolean> = unused()
        override fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = unused()
        override fun getFdForAsset(asset: DataItemAsset): Task<GetFdForAssetResponse> = unused()
        private fun unused(): Nothing = throw UnsupportedOperationException("the app does not call this")
    }
}
