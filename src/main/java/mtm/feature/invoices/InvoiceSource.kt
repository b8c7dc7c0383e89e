/*
 * Describes one invoice-screen input: the context, whether the invoice rather than the
 * specification is chosen, both PDF strings, their file names, notification labels and msisdn.
 */
package mtm.feature.invoices

import android.content.Context
import unnamed.SubscriptionLabel

sealed class InvoiceSource {
    data class InvoicePDF(val context: Context, val isFactuur : Boolean = true, val invoicePDF: String = "", val specificationPDF: String =
        "", val fileName: String? = null, val specificationFileName: String? = null, val
    invoiceNotification: ArrayList<SubscriptionLabel> = arrayListOf(), val msisdn: String? = null): InvoiceSource()
}
