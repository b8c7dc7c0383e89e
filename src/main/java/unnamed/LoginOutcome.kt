package unnamed

import nl.elmeno.tmobile.capi.model.request.Login

/**
 * What a login attempt (LoginHelper.login) gives: a finished login, or a step the user must take
 * before the login can finish.
 */
sealed interface LoginOutcome

/**
 * A finished login of username. isExistingUser tells whether the account was already stored on
 * this device; requiresMigration is set for accounts that must move to the new login first.
 */
data class LoginResult(
    val username: String,
    val isExistingUser: Boolean,
    val requiresMigration: Boolean,
    val is2FactorEnabled: Boolean
) : LoginOutcome {
    /** The account was not stored on this device before this login. */
    val firstLogin: Boolean
        get() = !isExistingUser

    /** The account can be used at once: it need not move to the new login first. */
    val isSuccessful: Boolean
        get() = !requiresMigration
}

/** The server asks for a second factor: the code sent by SMS, which smsReceiver may pick up. */
data class Needs2FactorLoginResult(val orig: Login, val smsReceiver: SmsSource) : LoginOutcome

/** The server asks for the code of an authenticator app before the login can finish. */
data class AppVerificationResult(val login: Login) : LoginOutcome
