package nl.elmeno.tmobile.my.forgotpassword.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.sms.GoogleAuthApiSmsReceiver
import unnamed.ApiClient
import unnamed.ForgotPasswordState
import unnamed.ScreenArgs

/**
 * Builds the forgot-password flow's model from the screen's arguments: the numbers it may
 * prefill, the user whose token expired and the ticket of an e-mail link.
 */
class ForgotPasswordViewModelFactory(
    private val args: ScreenArgs,
    private val sessionProvider: ApiClient,
    private val oauthClientKey: String,
    private val oauthScope: String,
    private val enableSalesforceLogin: Boolean,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ForgotPasswordViewModel(
        ForgotPasswordState(
            authenticatedMsisdn = args.authenticatedMsisdn,
            mobile = args.tokenExpiredMsisdn,
            username = args.tokenExpired,
            fixedLine = args.emailToken,
            ticket = args.emailTicket,
        ),
        sessionProvider,
        oauthClientKey,
        oauthScope,
        GoogleAuthApiSmsReceiver(),
        enableSalesforceLogin,
        args.forcedPasswordChange
    ) as T
}
