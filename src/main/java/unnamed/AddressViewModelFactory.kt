package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.fragment.main.add_subscription.nofixedlinkedsubscription.PostalCodeViewModel

/** Builds the view model of the postal code step of linking a fixed line; it needs nothing from the context. */
class AddressViewModelFactory(private val context: Context?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PostalCodeViewModel() as T
}
