package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.more.personal_information.FirstNameViewModel

/**
 * This ViewModelFactory provides instances of the [FirstNameViewModel]
 * built with [capi] and [isThuisUser].
 */
data class FirstNameViewModelFactory(
    private val capi: CapiResources,
    private val isThuisUser: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the cast only holds when a FirstNameViewModel is requested.
        return FirstNameViewModel(capi, isThuisUser) as T
    }
}
