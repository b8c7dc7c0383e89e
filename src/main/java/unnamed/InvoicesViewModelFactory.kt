package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the invoice list's InvoiceListPresenter for [session]; modelClass is not looked at.
 */
data class InvoicesViewModelFactory(
    private val session: CapiSession,
    private val exVat: Boolean,
    private val invoiceConverter: InvoiceConverter
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InvoiceListPresenter(session, exVat, invoiceConverter) as T
}
