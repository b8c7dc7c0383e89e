/*
 * A ViewModel factory that ignores the requested class and always builds a
 * RegisterAccountViewModel around the given RequestRegistry, cast unchecked to whatever type was
 * asked for.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.authentication.RegisterAccountViewModel

@Suppress("UNCHECKED_CAST")
class AuthenticationViewModelFactory(
    private val capi: RequestRegistry
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RegisterAccountViewModel(capi) as T
    }

}
