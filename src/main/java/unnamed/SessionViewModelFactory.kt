/*
 * Creates a LinkSubscriptionModel bound to the given session.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the line-linking screens' LinkSubscriptionModel on the signed-in session.
 */
class SessionViewModelFactory(
    private val session: CapiSession
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also admits ViewModel or any other supertype of LinkSubscriptionModel;
        // any other class throws below.
        if (modelClass.isAssignableFrom(LinkSubscriptionModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LinkSubscriptionModel(session) as T
        }
        throw IllegalArgumentException("ViewModel not found")
    }
}
