package unnamed

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.Executors
import nl.elmeno.tmobile.my.activity.MainActivity

/**
 * Downloads a document of an invoice (the first of the uris) into the pdf folder of the app's files,
 * where the invoice PDF screen and the file provider read it, as the app's other downloaders do,
 * under [fileName], a new download replacing the last; the loading sign then goes, and, when
 * [shouldOpen], the screen shows the file (as its invoice file, and as its specification file
 * when it is not the invoice) with the invoice's and the specification's urls, the title, the
 * notifications and the number. With
 * [isNotificationEnabled] the finished download is announced ("FileDownloadIntent" with the
 * "filename"). A failed download shows nothing.
 */
abstract class FileDownloadTask(activity: MainActivity?) {
    private val activityRef = WeakReference(activity)

    abstract val fileName: String

    /** Tells the results of this kind of document apart. */
    abstract val requestCode: Int

    open val isNotificationEnabled: Boolean
        get() = true

    open val isExternalStorageRequired: Boolean
        get() = false

    /** Whether the screen that shows the document offers to save or share it. */
    open val shouldShare: Boolean
        get() = false

    open val shouldOpen: Boolean
        get() = true

    fun execute(
        uris: Array<URI>,
        addToBackStack: Boolean,
        navigator: Navigator,
        url: String,
        specificationUrl: String,
        title: SubscriptionLabel?,
        notifications: ArrayList<out SubscriptionLabel?>,
        msisdn: SubscriptionLabel?,
        showSegmentedView: Boolean,
    ) {
        val uri = uris.firstOrNull() ?: return
        val main = Handler(Looper.getMainLooper())
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val file = download(uri)
            main.post {
                val activity = activityRef.get()
                activity?.setLoading(false)
                if (file == null || activity == null) return@post
                if (isNotificationEnabled) {
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("FileDownloadIntent").putExtra("filename", file.name))
                }
                if (shouldOpen) {
                    val isInvoice = uri.toString() == url
                    navigator.navigate(
                        InvoicePdfDestination(
                            url = url,
                            specificationUrl = specificationUrl,
                            title = title,
                            fileName = PlainText(file.name),
                            specificationFileName = PlainText(if (isInvoice) "" else file.name),
                            invoiceNotification = ArrayList(notifications.filterNotNull()),
                            msisdn = msisdn,
                            showSegmentedView = showSegmentedView,
                        ),
                        addToBackStack
                    )
                }
            }
        }
        executor.shutdown()
    }

    private fun download(uri: URI): File? {
        val activity = activityRef.get() ?: return null
        val root = activity.filesDir
        return try {
            val connection = uri.toURL().openConnection() as HttpURLConnection
            try {
                val folder = File(root, "pdf").apply { mkdirs() }
                val file = File(folder, fileName)
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }
}
