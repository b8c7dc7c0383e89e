/*
 * Drives a two-factor login screen as an MVI view model. CodeState intents, including codes read
 * from SMS, become LoginState results; these are folded into a LoginViewState and, on success,
 * turned into a Done action. A bare Idle intent logs in with the stored request, while a typed
 * code that passes isValid logs in with that code added. Login errors become string-resource
 * labels, and the SMS source is stopped when the view model is cleared.
 */
package unnamed

import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.capi.model.request.LoginResponse
import nl.elmeno.tmobile.capi.model.request.LoginResponse.LoginException.Reason.*
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class TwoFactorLoginPresenter(
    private var loginRequest: Login,
    private val loginHelper: LoginHelper,
    private val smsReceiver: SmsSource,
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : MviViewModel<LoginViewState, Done, CodeState, LoginState>() {

    /**
     * setUp() runs before SMS codes are wired in as intents.
     */
    init {
        setUp()

        // Each code from the SMS receiver arrives as a ReceiveCode intent, and the subscription is
        // kept in disposables.
        disposables += transformAll(
            smsReceiver.codes
                .map { CodeState.ReceiveCode(it) }
        )
    }

    override fun initialState(): LoginViewState = LoginViewState()

    /**
     * View states are delivered on the given scheduler, the Android main thread by default.
     */
    override fun viewState(): Observable<LoginViewState> = viewState.observeOn(scheduler)

    override fun transformEvents():
            ObservableTransformer<CodeState, LoginState> {
        // publish shares one upstream subscription among the three ofType branches, so each intent
        // goes only to the branch of its type. An EnterCode or ReceiveCode equal to the previous
        // one is dropped, so the same code is not handled twice in a row; Idle intents are never
        // deduplicated.
        return ObservableTransformer { intent ->
            intent.publish { shared ->
                Observable.merge(
                    shared.ofType<CodeState.Idle>()
                        .compose(loginRequestTransformer()),
                    shared.ofType<CodeState.EnterCode>()
                        .distinctUntilChanged()
                        .compose(codeTransformer()),
                    shared.ofType<CodeState.ReceiveCode>()
                        .distinctUntilChanged()
                        .map { LoginState.Code(it.code) }
                )
            }
        }
    }

    private fun loginRequestTransformer(): ObservableTransformer<CodeState.Idle, LoginState> =
        ObservableTransformer { intent ->
            intent.flatMap {
                // flatMap lets logins from repeated Idle intents run side by side. Each one first
                // emits Cancelled, which resets the view state to loading. It then emits
                // LoginSuccess for a LoginResult, Idle for any other result, or LoginError if the
                // call fails.
                loginHelper
                    .login(loginRequest)
                    .toObservable()
                    .map { result ->
                        if (result is LoginResult) LoginState.LoginSuccess(result) else LoginState.Idle
                    }
                    .onErrorReturn { LoginState.LoginError(it) }
                    .startWithItem(LoginState.Cancelled)
            }
        }

    private fun codeTransformer(): ObservableTransformer<CodeState.EnterCode, LoginState> =
        ObservableTransformer { intent ->
            intent.switchMap {
                // An invalid code only updates the shown code and makes no login call; switchMap
                // drops a pending login for an earlier code once a new code arrives.
                if(!it.isValid()) {
                    return@switchMap Observable.just<LoginState>(LoginState.Code(it.code))
                }
                // The code goes into a copy, so loginRequest itself keeps no verification code.
                loginHelper
                    .login(loginRequest.copy(verificationCode = it.code))
                    .toObservable()
                    .map { result ->
                        if (result is LoginResult) LoginState.LoginSuccess(result) else LoginState.Idle
                    }
                    .onErrorReturn { error -> LoginState.LoginError(error) }
                    .startWithItem(LoginState.WaitingForCodeValidation(it.code))
            }
        }

    /**
     * Only successful logins produce an action; every other result only changes the view state.
     */
    override fun toActions(): ObservableTransformer<LoginState, Done> {
        return ObservableTransformer { intent ->
            intent
                .ofType<LoginState.LoginSuccess>()
                .map { Done(it.loginResult) }
        }
    }

    override fun reduceState(): ObservableTransformer<LoginState, LoginViewState> {
        return ObservableTransformer { intent ->
            val current = viewState.value ?: LoginViewState()
            intent
                .scan(current, BiFunction { vs, result -> scanState(vs, result) })
                .distinctUntilChanged()
        }
    }

    override fun onCleared() {
        smsReceiver.stop()
        super.onCleared()
    }

    private fun scanState(
        vs: LoginViewState,
        result: LoginState
    ): LoginViewState {
        // Cancelled replaces the whole state with a fresh loading one, dropping the code and the
        // error. An error clears the code so it must be entered again. LoginSuccess falls to else
        // and leaves the state as it is.
        return when(result) {
            is LoginState.Code -> vs.copy(code = result.code)
            is LoginState.WaitingForCodeValidation -> vs.copy(
                code = result.code,
                error = null,
                loading = true
            )
            LoginState.Cancelled -> LoginViewState(loading = true)
            LoginState.Idle -> vs.copy(loading = false)
            is LoginState.LoginError -> {
                vs.copy(
                    code = "",
                    error = mapError(result.errorResult),
                    loading = false
                )
            }
            else -> vs
        }
    }

    private fun mapError(exception: Throwable): SubscriptionLabel {
        val label: ErrorResult
        // Non-LoginException errors and unlisted reasons get the general message; INCORRECT,
        // PENDING_DISCONNECT and DISCONNECTED share one message.
        if (exception is LoginResponse.LoginException) {
            label = when (exception.reason) {
                PASSWORD_LOCKED -> ErrorResult(R.string.login_error_password_locked)
                INCORRECT_2FA -> ErrorResult(R.string.login_error_incorrect_2fa)
                INCORRECT, PENDING_DISCONNECT, DISCONNECTED -> ErrorResult(R.string.login_error_incorrect)
                BEHEER_ACCOUNT -> ErrorResult(R.string.login_error_beheer_account)
                ACCOUNT_EXPIRED -> ErrorResult(R.string.login_error_account_expired)
                FIXED_ACCOUNT_NOT_SUPPORTED -> ErrorResult(R.string.login_error_fixed_account_not_supported)
                MIGRATED_TO_SALES_FORCE -> ErrorResult(R.string.login_error_migrated_to_sales_force)
                FIXED_NEED_TO_MIGRATED_TO_SALES_FORCE -> ErrorResult(R.string.login_error_fixed_need_to_migrate)
                FIXED_CAN_AUTO_MIGRATED -> ErrorResult(R.string.login_error_fixed_can_auto_migrate)
                else -> ErrorResult(R.string.login_error_general)
            }
        } else {
            label = ErrorResult(R.string.login_error_general)
        }
        return label
    }
}
