package unnamed

import java.net.HttpURLConnection
import java.net.URI
import java.util.ArrayList

/**
 * Downloads the subscription's contract ("tmobilecontract.pdf" unless another name is given) and
 * shows it in the app, or opens it in another app when it is to be shared. Its results come back
 * under request code 3443, on which the main screen deletes the kept contract file.
 */
class PdfDownloader(activity: BaseActivity<*>) : AbstractPdfDownloader(activity) {

    private var fileName = CONTRACT_FILE_NAME

    override fun isOnUiThread(): Boolean = true
    override fun isShowPdfView(): Boolean = true
    override fun getDefaultFileName(): String = fileName
    override fun getRequestCode(): Int = 3443
    override fun prepareConnection(connection: HttpURLConnection) {
    }

    /**
     * Downloads the first of [uris] as [fileName] and shows it with [title] and the [headers]
     * above it; [url] is the document's address.
     */
    fun download(
        uris: Array<URI?>,
        title: TextResolver?,
        navigator: Navigator,
        url: String,
        fileName: String,
        headers: ArrayList<TextResolver>,
        share: Boolean,
    ) {
        this.fileName = fileName
        execute(uris.filterNotNull().toTypedArray(), !share, navigator, url, "", title, headers, null, false)
    }

    companion object {
        const val CONTRACT_FILE_NAME = "tmobilecontract.pdf"
    }
}
