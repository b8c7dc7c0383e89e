package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.bundle_details.BundleDetailsModel

/**
 * Makes the bundle details screen's model for one filter, reading the session's resources for the
 * given user.
 */
class BundleDetailsModelFactory(
    private val resources: ResourceProvider,
    private val filter: BundleStatus.Filter,
    private val user: UserAccount,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BundleDetailsModel(resources, filter, user) as T
}
