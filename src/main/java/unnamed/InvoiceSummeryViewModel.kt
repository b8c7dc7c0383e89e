package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.core.Observable

/**
 * The summary of the invoice [invoiceNumber] as read from the invoices of [resources]: a title and
 * the rows of its number, date and amount. An invoice the list does not hold gives only the title.
 */
class InvoiceSummeryViewModel(
    private val invoiceNumber: String,
    private val resources: ResourceProvider
) : ViewModel() {

    fun observeItems(): Observable<List<BindingItem<*, *>>> =
        resources.invoices.get().map { response ->
            val invoice = response.invoices.firstOrNull { it.id == invoiceNumber }
            val items = mutableListOf<BindingItem<*, *>>(SectionHeaderItem(R.string.invoice_summary_title))
            if (invoice != null) {
                items += InvoiceRow(
                    title = StringResource(R.string.invoice_summary_number),
                    plan = PlainText(invoice.id),
                    position = ListPosition.Top
                )
                items += InvoiceRow(
                    title = StringResource(R.string.invoice_summary_date),
                    plan = PlainText(invoice.date?.let { LocaleManager.dayLongMonthYear().format(it) }),
                    position = ListPosition.Center
                )
                items += InvoiceRow(
                    title = StringResource(R.string.invoice_summary_amount),
                    plan = PlainText(invoice.getFormattedAmount(false)),
                    position = ListPosition.Bottom
                )
            }
            items
        }
}

/** Makes the [InvoiceSummeryViewModel] of [invoiceNumber]; modelClass is not looked at. */
class InvoiceSummeryViewModelFactory(
    private val invoiceNumber: String,
    private val resources: ResourceProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InvoiceSummeryViewModel(invoiceNumber, resources) as T
}
