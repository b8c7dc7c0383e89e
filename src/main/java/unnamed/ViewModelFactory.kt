/*
 * Ignores the requested class and always returns a new OtherCostViewModel built from the three
 * constructor values, cast unchecked to T.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val capiResources: CapiResources,
    private val syncState: ContactSyncState,
    private val exVat: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return OtherCostViewModel(capiResources, syncState, exVat) as T
    }
}
