package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.invoices.PaymentTermsViewModel

/**
 * Builds the payment term confirmation's PaymentTermsViewModel over [capi]; modelClass is not
 * looked at.
 */
data class PaymentTermConfirmationViewModelFactory(private val capi: ApiClient) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentTermsViewModel(capi) as T
}
