/*
 * Configures a file download task for the invoice as invoice.pdf under request code 2354, and has
 * it both shared and opened.
 */
package unnamed

import nl.elmeno.tmobile.my.activity.MainActivity

class InvoicePdfHandler(activity: MainActivity?) : FileDownloadTask(activity) {
    override val requestCode: Int
        get() = 2354

    override val fileName: String
        get() = "invoice.pdf"

    override val shouldShare: Boolean
        get() = true

    override val shouldOpen: Boolean
        get() = true

    companion object
}
