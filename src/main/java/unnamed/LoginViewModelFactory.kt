/*
 * ViewModel factory that ignores the requested class and returns a new LoginPresenter, built from
 * the stored request and helper, unchecked-cast to T.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.capi.model.request.Login

class LoginViewModelFactory(
    private var loginRequest: Login,
    private val loginHelper: LoginHelper) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoginPresenter(loginRequest, loginHelper) as T
    }
}
