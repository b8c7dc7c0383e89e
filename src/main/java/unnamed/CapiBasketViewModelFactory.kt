/*
 * Lets ViewModelProvider build CapiBasketViewModel from the resources and two flags held by this
 * factory, and rejects every other requested class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CapiBasketViewModelFactory(
    private val capiResources: CapiResources,
    private val exVat: Boolean,
    private val isAcceptedSubscription: Boolean
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when a supertype of CapiBasketViewModel is asked for, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(CapiBasketViewModel::class.java)) {
            return CapiBasketViewModel(capiResources, exVat, isAcceptedSubscription) as T
        }
        throw IllegalArgumentException("ViewModel not found")
    }
}
