/*
 * Supplies a DashboardViewModel built from the given account, session, repository, resources and
 * click listener, whatever ViewModel class is requested.
 */
package unnamed

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserViewModelFactory(
    private val user: UserAccount,
    private val session: CapiSession,
    private val userRepo: UserRepository,
    private val capiResources: CapiResources,
    private val clickListener: (Any, ViewDataBinding, position: Int) -> Unit
) : ViewModelProvider.Factory {
    /**
     * Each call builds a new instance that shares the same constructor arguments.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DashboardViewModel(
            user,
            session,
            userRepo,
            capiResources,
            clickListener
        ) as T
    }
}
