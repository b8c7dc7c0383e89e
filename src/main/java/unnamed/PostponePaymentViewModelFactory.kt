/*
 * A ViewModel factory that ignores modelClass: every call builds a new PostponePaymentViewModel
 * with the same ApiClient, cast unchecked to T.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.invoices.PostponePaymentViewModel

data class PostponePaymentViewModelFactory(private val capi: ApiClient) :
	ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = PostponePaymentViewModel(capi) as T
}
