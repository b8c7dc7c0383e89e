package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the view model of the screens that link a fixed (Thuis) line, on the client of the selected line. */
class AddThuisViewModelFactory(private val capi: ApiClient) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AddThuisSubscriptionViewModel(capi) as T
}
