package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the abroad screen's model over the line's CAPI resources; business customers see prices
 * without VAT.
 */
class AbroadViewModelFactory(
    private val capiResources: CapiResources,
    private val exVat: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(AbroadModel::class.java)) {
            throw IllegalArgumentException("ViewModel not found")
        }
        return AbroadModel(capiResources, exVat) as T
    }
}
