package unnamed

import io.reactivex.rxjava3.core.Single
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult

/**
 * The server calls of the SMS verification: a code sent by SMS to a number (resetaccount), and the
 * code entered checked for that number (accountverification), which signs in anew when it is right.
 */
class VerificationRepository(private val requests: RequestRegistry, private val clientId: String) {

    /** Sends a code to [msisdn]; true when the server sent it. */
    fun sendCode(msisdn: String): Single<Boolean> =
        requests.resetAccount.post(PasswordResetRequest(msisdn, ResetType.SMS))
            .map { it == VerificationResult2.OK }
            .first(false)

    /** Checks [code] for [msisdn]; the result tells whether it was right. */
    fun verify(msisdn: String, code: String, scope: String): Single<AccountVerificationResult> =
        requests.accountVerification.post(
            AccountVerification(
                password = "",
                msisdn = msisdn,
                verificationCode = code,
                token = null,
                ticket = null,
                clientId = clientId,
                scopes = scope
            )
        ).firstOrError()
}
