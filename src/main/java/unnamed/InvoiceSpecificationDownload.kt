/*
 * Configures a FileDownloadTask that saves the invoice specification PDF to external storage,
 * without showing a notification, under a fixed request code.
 */
package unnamed

import nl.elmeno.tmobile.my.activity.MainActivity

class InvoiceSpecificationDownload(activity: MainActivity?) : FileDownloadTask(activity) {

    override val fileName: String
        get() = "invoice_specification.pdf"

    override val isNotificationEnabled: Boolean
        get() = false

    override val requestCode: Int
        get() = 2355

    override val isExternalStorageRequired: Boolean
        get() = true

    companion object
}
