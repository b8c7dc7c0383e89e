package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AliasDetailViewModelFactory(
    private val originalAlias: String?,
    private val capiResources: CapiResources,
    private val capiActions: RequestRegistry
    ) : ViewModelProvider.Factory {
    /**
     * The factory always builds AliasDetailViewModel, whatever modelClass asks for. Requesting another
     * type fails at the caller with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AliasDetailViewModel(originalAlias, capiResources, capiActions) as T
    }
}
