/*
 * Creates ContractorViewModel instances from the held resources and user account when the provider
 * requests that class, and rejects every other class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContractorViewModelFactory(
    private val capiResources: CapiResources,
    private val user: UserAccount
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(ContractorViewModel::class.java) -> ContractorViewModel(
                capiResources,
                user
            ) as T
            else -> throw IllegalArgumentException("ViewModel not found")
        }
    }

}
