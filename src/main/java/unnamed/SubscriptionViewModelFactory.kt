/*
 * Builds a SubscriptionViewModel from the resources, user and VAT flag given at construction. It
 * throws for a requested class that is neither SubscriptionViewModel nor one of its supertypes.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the subscription screen's SubscriptionViewModel for the signed-in user's resources. */
class SubscriptionViewModelFactory(
    private val capiResources: CapiResources,
    private val user: UserAccount,
    private val exVat: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SubscriptionViewModel::class.java)) {
            return SubscriptionViewModel(capiResources, user, exVat) as T
        }
        throw IllegalArgumentException("ViewModel not found")
    }
}
