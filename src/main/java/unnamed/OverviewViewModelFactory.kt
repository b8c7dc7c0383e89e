package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.more.overview.OverviewViewModel

/**
 * This ViewModelFactory provides instances of the [OverviewViewModel] built with [user], [session]
 * and the analytics [subscriptionType].
 */
data class OverviewViewModelFactory(
    private val user: UserAccount?,
    private val session: CapiSession,
    private val subscriptionType: Analytics.SubscriptionType
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the cast only holds when an OverviewViewModel is requested.
        return OverviewViewModel(user, session, subscriptionType) as T
    }
}
