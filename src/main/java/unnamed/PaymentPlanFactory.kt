package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.invoices.InvoiceAmountViewModel

/**
 * Builds the payment plan choice screen's InvoiceAmountViewModel for the outstanding
 * [invoiceAmount]; modelClass is not looked at.
 */
data class PaymentPlanFactory(private val capi: ApiClient, private val invoiceAmount: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InvoiceAmountViewModel(invoiceAmount) as T
}
