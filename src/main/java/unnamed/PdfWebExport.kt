/*
 * Configures AbstractPdfDownloader to run on the UI thread, skip the PDF view and leave the
 * connection unchanged.
 */
package unnamed

import java.net.HttpURLConnection

class PdfWebExport(activity: BaseActivity<*>) : AbstractPdfDownloader(activity) {
    override fun isOnUiThread(): Boolean = true
    override fun isShowPdfView(): Boolean = false
    override fun getDefaultFileName(): String = "apptoweb.pdf"
    override fun getRequestCode(): Int = 8209
    override fun prepareConnection(connection: HttpURLConnection) {
    }

    companion object
}
