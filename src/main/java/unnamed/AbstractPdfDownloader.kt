/*
 * Downloads a file from the first given URI on a background thread and saves it in a pdf folder
 * under the activity's files directory. Subclasses supply the connection setup, the fallback file
 * name, whether the server's file name may be used, the viewer's request code, and whether the
 * result is handled on the main thread. In that main-thread case the result goes either to an
 * in-app invoice screen through the navigator or to an external viewer through a FileProvider URI.
 * Otherwise a local broadcast carries the file name. The activity is held weakly, and every call
 * on it is null-safe.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.Executors

abstract class AbstractPdfDownloader(activity: BaseActivity<*>) {

    companion object {
        private const val TAG = "AbstractAsyncTask"
    }

    /**
     * Held weakly so that a pending download does not keep a closed activity in memory. It is read
     * through the activity getter, which yields null once the activity is gone.
     */
    private val activityRef = WeakReference<BaseActivity<*>>(activity)
    /**
     * There is a single thread, so downloads queued by execute run one after another in the order
     * they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Called before any header is read, so request headers and timeouts must be set here.
     */
    protected abstract fun prepareConnection(connection: HttpURLConnection)

    /**
     * Used as the file name when the header name is not used. It is also matched against text
     * patterns to decide which file-name fields the invoice screen receives.
     */
    protected abstract fun getDefaultFileName(): String

    /**
     * Controls whether the Content-Disposition name is used. This is separate from the
     * isShowPdfView argument of execute, which chooses in-app display over an external viewer.
     */
    protected abstract fun isShowPdfView(): Boolean

    protected abstract fun getRequestCode(): Int

    /**
     * True means the result is shown on the main thread. False means a FileDownloadIntent
     * broadcast is sent instead.
     */
    protected abstract fun isOnUiThread(): Boolean

    /**
     * Returns at once; the download and what follows run on the executor thread. Only the first
     * URI in the array is fetched.
     */
    fun execute(
        uris: Array<URI>,
        isShowPdfView: Boolean = false,
        navigator: Navigator? = null,
        url: String = "",
        urlSpecification: String = "",
        title: TextResolver? = null,
        notifications: ArrayList<TextResolver> = arrayListOf(),
        msisdn: TextResolver? = null,
        showSegmentedView: Boolean
    ) {
        executor.execute {
            onFileDownloaded(
                uris,
                isShowPdfView,
                navigator,
                url,
                urlSpecification,
                title,
                notifications,
                msisdn,
                showSegmentedView
            )
        }
    }

    private fun onFileDownloaded(
        uri: Array<URI>,
        isShowPdfView: Boolean,
        navigator: Navigator?,
        url: String,
        urlSpecification: String,
        title: TextResolver?,
        notifications: ArrayList<TextResolver>,
        msisdn: TextResolver?,
        showSegmentedView: Boolean
    ) {
        // Blocking network I/O runs here, off the UI thread. The result is null after any failure.
        val file = downloadFile(*uri)
        if (isOnUiThread()) {
            // Showing the result touches views and starts activities, so it is posted to the main
            // looper.
            handler.post {
                openDownloadedFile(
                    file,
                    isShowPdfView,
                    navigator,
                    url,
                    urlSpecification,
                    title,
                    notifications,
                    msisdn,
                    showSegmentedView
                )
            }
        } else {
            // The filename extra is null when the download failed, so receivers must handle a
            // missing name.
            activity?.applicationContext?.let { context ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("FileDownloadIntent")
                        .putExtra("filename", file?.name)
                )
            }
        }
    }

    private fun openDownloadedFile(
        file: File?,
        isShowPdfView: Boolean,
        navigator: Navigator?,
        url: String,
        urlSpecification: String,
        title: TextResolver?,
        notifications: ArrayList<TextResolver>,
        msisdn: TextResolver?,
        showSegmentedView: Boolean
    ) {
        showDownloadedFile(
            file,
            isShowPdfView,
            navigator,
            url,
            urlSpecification,
            title,
            notifications,
            msisdn,
            showSegmentedView
        )
    }

    /**
     * Returns the value of the first segment that starts with "filename", ignoring case, or null
     * if no segment does. For example, attachment; filename="a.pdf" gives a.pdf from inside the
     * quotes. For filename=a.pdf, the quote search returns -1, so substring(0, -1) throws, and the
     * fallback takes the text after '=', which is a.pdf.
     */
    private fun parseFileName(contentDisposition: String): String? {
        var filename: String
        val parts = contentDisposition.split(Regex(";")).map { it.trim() }
        // Drops empty segments left at the end by a trailing semicolon.
        for (part in parts.dropLastWhile { it.isEmpty() }) {
            if (part.startsWith("filename", true)) {
                try {
                    filename = part.substring(
                        part.indexOf('"') + 1,
                        part.lastIndexOf('"')
                    )
                } catch (e: Exception) {
                    filename =
                        part.substring(part.indexOf('=') + 1, part.length)
                }
                return filename
            }
        }
        return null
    }

    private fun downloadFile(vararg uri: URI?): File? {
        return try {
            // If the first element is null, the method returns null without logging. An empty
            // array throws here, and the outer catch logs it.
            val url = uri[0]?.toURL() ?: return null
            val connection = url.openConnection() as HttpURLConnection
            prepareConnection(connection)

            // Added before getHeaderField, because reading a header opens the connection, and
            // HttpURLConnection does not allow request properties to be set after that.
            connection.addRequestProperty("Cache-Control", "no-cache")
            val contentDisposition = connection.getHeaderField("Content-Disposition")
            // Taking File(it).name removes any directory part, so "../x.pdf" becomes "x.pdf".
            // Rejecting "." and ".." keeps the target from being the folder itself or its parent.
            val filename = contentDisposition?.let { parseFileName(it) }
                ?.let { File(it).name }
                ?.takeIf { it != "." && it != ".." }
            return try {
                val inputStream = BufferedInputStream(connection.inputStream)

                val file = File(File(activity?.filesDir, "pdf").run {
                    if (!exists()) {
                        mkdir()
                    }
                    this
                }, if (isShowPdfView() && filename?.isNotEmpty() == true) {
                    filename
                } else {
                    getDefaultFileName()
                })

                // The false argument overwrites any earlier file with the same name. The use block
                // closes the output stream even if the copy fails.
                FileOutputStream(file, false).use { inputStream.copyTo(it) }

                file
            } catch (e: Exception) {
                CrashlyticsLogger.logFailure(
                    TAG, "Exception reading/copying pdf", e
                )
                activity?.setLoading(false)
                null
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            CrashlyticsLogger.logFailure(
                TAG, "Exception opening connection", e
            )
            activity?.setLoading(false)
            null
        }
    }

    private fun showDownloadedFile(
        file: File?,
        isShowPdfView: Boolean,
        navigator: Navigator?,
        url: String,
        urlSpecification: String,
        title: TextResolver?,
        notifications: ArrayList<TextResolver>,
        msisdn: TextResolver?,
        showSegmentedView: Boolean
    ) {
        try {
            // A failure to clear the loading state is only logged, so the result is still shown.
            activity?.setLoading(false)
        } catch (e: IllegalArgumentException) {
            CrashlyticsLogger.logFailure(
                TAG, "Exception closing dialog", e
            )
        }

        if (isShowPdfView) {
            if (file != null && file.exists()) {
                navigator?.run {
                    // An invalid specification URL is replaced by an empty string before it is
                    // passed on.
                    val urlSpecification =
                        if (URLUtil.isValidUrl(urlSpecification)) urlSpecification else ""
                    // A default name containing "invoice" also matches "invoice_specification".
                    // For example, "invoice_specification.pdf" sets both fileName and
                    // specificationFileName to the same downloaded file.
                    val invoiceFile =
                        if (getDefaultFileName().contains("invoice") || getDefaultFileName()
                                .contains("tmobilecontract") || getDefaultFileName().startsWith(
                                "aanvullende-voorwaarden-extras",
                                true
                            )
                        ) CharText(file.name) else null

                    val invoiceSpecificationFile =
                        if (getDefaultFileName().contains("invoice_specification")) {
                            CharText(file.name)
                        } else null

                    navigate(
                        InvoicePdfDestination(
                            url = url,
                            specificationUrl = urlSpecification,
                            title = title,
                            fileName = invoiceFile,
                            specificationFileName = invoiceSpecificationFile,
                            invoiceNotification = notifications,
                            msisdn = msisdn,
                            showSegmentedView = showSegmentedView
                        ),
                        addToBackStack = true
                    )
                }
            } else {
                activity?.showMessage(R.string.invoice_example_failure)
            }
        } else {
            if (file != null && file.exists()) {
                // FileProvider throws if the file lies outside the paths configured for the
                // authority. That case is logged and handled like a missing file.
                val uri: Uri? = try {
                    activity?.run {
                        FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file)
                    }
                } catch (e: Exception) {
                    CrashlyticsLogger.logFailure(
                        TAG, "Exception reading File URI", e
                    )
                    activity?.setLoading(false)
                    null
                }

                if (uri != null) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/pdf")
                    // Lets the receiving viewer read the content URI without broader storage
                    // access.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    try {
                        // The viewer's result comes back to the activity under getRequestCode().
                        activity?.startActivityForResult(intent, getRequestCode())
                    } catch (e: ActivityNotFoundException) {
                        CrashlyticsLogger.logFailure(
                            TAG, "Exception opening PDF reader", e
                        )
                        activity?.setLoading(false)
                        activity?.showMessage(R.string.offers_pdf_open_error)
                    }
                } else {
                    activity?.setLoading(false)
                    activity?.showMessage(R.string.invoice_example_failure)
                }
            } else {
                activity?.setLoading(false)
                activity?.showMessage(R.string.invoice_example_failure)
            }
        }
    }

    protected val activity: BaseActivity<*>?
        get() = activityRef.get()
}
