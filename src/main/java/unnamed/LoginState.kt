/*
 * Closed set of login flow states: idle, loading, awaiting code validation, holding a code,
 * cancelled, failed, or succeeded.
 */
package unnamed

sealed class LoginState {
    object Idle : LoginState()
    object Loading : LoginState()
    data class WaitingForCodeValidation(val code: String) : LoginState()
    data class Code(val code: String) : LoginState()
    object Cancelled : LoginState()
    data class LoginError(val errorResult: Throwable) : LoginState()
    data class LoginSuccess(val loginResult: LoginResult) : LoginState()
}
