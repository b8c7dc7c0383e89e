/*
 * Contract for the invoices screen: building an InvoiceConverter from a context, a date format and
 * the exVat flag, attaching listeners to a binding, and showing a message; Factory.create returns
 * a new InvoicesFeature.
 */
package mtm.feature.invoices

import android.content.Context
import java.text.DateFormat
import unnamed.FragmentInvoicesBinding
import unnamed.InvoiceConverter
import unnamed.InvoicesFeature
import unnamed.Presenter

interface InvoiceScreen {

    fun createView(
        context: Context,
        dateFormat: DateFormat,
        exVat: Boolean,
    ): InvoiceConverter

    fun setListener(binding: FragmentInvoicesBinding)
    fun showMessage(invoiceNumber: String, message: CharSequence, presenter: Presenter)

    companion object Factory {
        fun create(): InvoiceScreen {
            return InvoicesFeature()
        }
    }
}
