package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.capi.model.request.Login

/**
 * Factory that supplies a TwoFactorLoginPresenter for the second login step: the login request, the helper
 * and the SMS source that may pick up the code.
 */
class SalesforceLoginViewModelFactory(
    private val loginRequest: Login,
    private val loginHelper: LoginHelper,
    private val smsReceiver: SmsSource) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TwoFactorLoginPresenter(loginRequest, loginHelper, smsReceiver) as T
    }
}
