/*
 * ViewModel factory that builds an AccountInfoViewModel around the given account info and rejects
 * requests it cannot satisfy.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InfoViewModelFactory(private val info: AccountInfo) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for AccountInfoViewModel or any of its supertypes; a subtype or unrelated class
        // throws.
        if (!modelClass.isAssignableFrom(AccountInfoViewModel::class.java)) {
            throw IllegalArgumentException("ViewModel not found")
        }
        return AccountInfoViewModel(info) as T
    }
}
