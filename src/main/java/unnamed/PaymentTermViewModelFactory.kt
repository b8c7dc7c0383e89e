/*
 * Factory that returns an InvoicesViewModel built from the given CapiResources, whatever model
 * class is requested.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.invoices.InvoicesViewModel

public data class PaymentTermViewModelFactory(private val capi: CapiResources) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InvoicesViewModel(capi) as T
    }
}
