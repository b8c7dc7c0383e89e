/*
 * Connects the invoices screen: views come from DefaultInvoiceView, setListener does nothing, and
 * showMessage navigates to a Browser destination for the url while ignoring the text.
 */
package unnamed

import android.content.Context
import java.text.DateFormat
import mtm.feature.invoices.InvoiceScreen

internal class InvoicesFeature : InvoiceScreen {
    override fun createView(context: Context, dateFormat: DateFormat, exVat: Boolean): InvoiceConverter = DefaultInvoiceView(context, dateFormat, exVat)

    override fun setListener(binding: FragmentInvoicesBinding) {
    }

    override fun showMessage(url: String, sequence: CharSequence, delegate: Presenter) {
        delegate.navigator().navigate(Browser(url, true))
    }
}
