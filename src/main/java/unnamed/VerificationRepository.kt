package unnamed

import com.sybelix.tmnl.model.request.AccountRegistrationResult
import io.reactivex.rxjava3.core.Single
import nl.elmeno.tmobile.capi.model.request.AccountRegistration
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult

/**
 * The server calls of the SMS verification: a code sent by SMS to a number (resetaccount), and the
 * code entered checked for that number (accountverification), which signs in anew when it is right.
 * A change of a line's products ([ChangeSubscription]) is itself sent through the signed-in line's
 * calls ([lineRequests]): without a code the server sends one, with the right code it takes the change.
 */
class VerificationRepository(
    private val requests: RequestRegistry,
    private val clientId: String,
    private val scenario: VerificationScenario? = null,
    private val lineRequests: RequestRegistry? = null
) {

    private val change: ChangeSubscription?
        get() = scenario as? ChangeSubscription

    /** The change of products, with the SMS [code] once the customer has it. */
    private fun sendChange(change: ChangeSubscription, code: String?) =
        lineRequests!!.subscriptionProducts.put(PostpaidSubscriptionProducts(change.products, code))

    /** A new account's code goes with its registration (accountregistration) instead. */
    private val account: CreateAccount?
        get() = scenario as? CreateAccount

    /** Sends a code to [msisdn] (or to the new account's address); true when the server sent it. */
    fun sendCode(msisdn: String): Single<Boolean> = change?.let {
        sendChange(it, null).map { result -> result == VerificationResult.RequiresVerification }.first(false)
    } ?: account?.let {
        requests.accountRegistration.post(AccountRegistration(it.email, it.password))
            .map { result -> result == AccountRegistrationResult.VerificationCodeSent }.first(false)
    } ?: requests.resetAccount.post(PasswordResetRequest(msisdn, ResetType.SMS))
            .map { it == ResetAccountResult.OK }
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

    /**
     * Checks [code]: whether it was right, and whether the check signed in anew. A right code for
     * a new account creates it, without a sign-in.
     */
    fun check(msisdn: String, code: String, scope: String): Single<Pair<Boolean, Boolean>> = change?.let {
        sendChange(it, code).map { result -> (result == VerificationResult.Success) to false }.firstOrError()
    } ?: account?.let {
        requests.accountRegistration.post(AccountRegistration(it.email, it.password, code)).firstOrError()
            .map { result -> (result == AccountRegistrationResult.AccountCreated) to false }
    } ?: verify(msisdn, code, scope).map { it.isSuccess() to !it.authorizationCode.isNullOrEmpty() }
}
