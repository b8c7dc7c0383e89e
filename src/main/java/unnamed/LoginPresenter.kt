/*
 * An MVI view model for entering a login verification code. CodeState intents pass through
 * transformEvents, where distinct EnterCode intents reach a switchMap. The switchMap either echoes
 * an invalid code or calls loginHelper. StateReducer folds each resulting LoginState into
 * LoginViewState, which is observed on the given scheduler. Meanwhile, toActions turns each
 * LoginSuccess into a Done event.
 */
package unnamed

import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.capi.model.request.LoginResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

/**
 * Turns entered codes into LoginState results, folds them into LoginViewState, and emits each
 * LoginSuccess as a Done event.
 */
class LoginPresenter(
    private var loginRequest: Login,
    private val loginHelper: LoginHelper,
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : MviViewModel<LoginViewState, Done, CodeState, LoginState>() {

    /**
     * init runs after the constructor properties are stored, so setUp can see loginRequest,
     * loginHelper and scheduler.
     */
    init {
        setUp()
    }

    /**
     * Only delivery moves to scheduler, which is the main thread by default.
     */
    override fun viewState(): Observable<LoginViewState> = viewState.observeOn(scheduler)

    /**
     * An INCORRECT_2FA LoginException maps to the incorrect-code message. Every other reason, and
     * any other Throwable, gets the general login error.
     */
    private fun toErrorState(exception: Throwable): SubscriptionLabel =
        when (exception) {
            is LoginResponse.LoginException -> when (exception.reason) {
                LoginResponse.LoginException.Reason.INCORRECT_2FA -> ErrorResult(R.string.login_error_incorrect_code)
                else -> ErrorResult(R.string.login_error)
            }
            else -> ErrorResult(R.string.login_error)
        }

    override fun initialState(): LoginViewState = LoginViewState()

    override fun transformEvents(): ObservableTransformer<CodeState, LoginState> = ObservableTransformer { transformResults(it) }

    /**
     * publish lets ResultsTransformer work on one shared subscription to the intent stream.
     */
    private fun transformResults(intent: Observable<CodeState>): Observable<LoginState> =
        intent.publish(ResultsTransformer(this))

    /**
     * switchMap disposes an unfinished login when a new code arrives, so only the latest code's
     * results reach the reducer.
     */
    private fun handleLoginCodes(codes: Observable<CodeState.EnterCode>): Observable<LoginState> =
        codes.switchMap(LoginAction(this))

    private fun createCodeHandler(): ObservableTransformer<CodeState.EnterCode, LoginState> =
        ObservableTransformer { handleLoginCodes(it) }

    override fun toActions(): ObservableTransformer<LoginState, Done> =
        ObservableTransformer { mapToSuccessEvents(it) }

    private fun mapToSuccessEvents(events: Observable<LoginState>): Observable<Done> {
        return events.ofType(LoginState.LoginSuccess::class.java)
            .map(LoginPresenter.SuccessMapper)
    }

    override fun reduceState(): ObservableTransformer<LoginState, LoginViewState> =
        ObservableTransformer { reduceState(it) }

    private fun reduceState(results: Observable<LoginState>): Observable<LoginViewState> {
        // scan is seeded with viewState's current value, or a fresh LoginViewState when there is
        // none. distinctUntilChanged drops results that leave the state equal.
        return results.scan(viewState.value ?: LoginViewState(), LoginPresenter.StateReducer(this)).distinctUntilChanged()
    }

    private class LoginAction(private val loginPresenter: LoginPresenter) :
        Function<CodeState.EnterCode, Observable<LoginState>> {

        override fun apply(param: CodeState.EnterCode): Observable<LoginState> {
            // A code failing isValid(true) is only echoed as LoginState.Code, and loginHelper is
            // not called.
            if (!param.isValid(true)) {
                return Observable.just(LoginState.Code(param.code))
            }

            // The request is copied with the entered code. The stream emits
            // WaitingForCodeValidation first, then the mapped outcome. Any error becomes
            // LoginError instead of ending the stream.
            return loginPresenter.loginHelper
                .login(loginPresenter.loginRequest.copy(verificationCode = param.code))
                .toObservable()
                .map(
                    (Function<LoginOutcome, LoginState> {
                        // Any outcome other than LoginResult becomes Loading.
                        when (it) {
                            is LoginResult -> LoginState.LoginSuccess(loginResult = it)
                            else -> LoginState.Loading
                        }
                    })
                )
                .onErrorReturn(LoginPresenter.LoginAction.ErrorMapper)
                .startWithItem(LoginState.WaitingForCodeValidation(param.code))
        }

        private object ErrorMapper : Function<Throwable, LoginState> {
            override fun apply(param: Throwable): LoginState = LoginState.LoginError(errorResult = param)
        }
    }

    private class ResultsTransformer(private val loginPresenter: LoginPresenter) :
        Function<Observable<CodeState>, Observable<LoginState>> {

        override fun apply(param: Observable<CodeState>): Observable<LoginState> {
            // Consecutive equal EnterCode intents are dropped, so the same code repeated does not
            // restart the login.
            return param.ofType(CodeState.EnterCode::class.java)
                .distinctUntilChanged()
                .compose(loginPresenter.createCodeHandler())
        }
    }

    private object SuccessMapper : Function<LoginState.LoginSuccess, Done> {
        override fun apply(param: LoginState.LoginSuccess): Done =
            Done(result = param.loginResult)
    }

    private class StateReducer(private val loginPresenter: LoginPresenter) :
        BiFunction<LoginViewState, LoginState, LoginViewState> {

        override fun apply(viewState: LoginViewState, event: LoginState): LoginViewState {
            // Code updates only the text, while WaitingForCodeValidation clears the error and sets
            // loading. LoginError and Loading both clear the code and stop loading. Loading builds
            // an INCORRECT LoginException, which toErrorState maps to the general login_error
            // message. Other events leave the state unchanged.
            return when (event) {
                is LoginState.Code -> viewState.copy(
                    code = event.code
                )
                is LoginState.WaitingForCodeValidation -> viewState.copy(
                    code = event.code,
                    error = null,
                    loading = true
                )
                is LoginState.LoginError -> viewState.copy(
                    code = "",
                    error = loginPresenter.toErrorState(event.errorResult),
                    loading = false
                )
                is LoginState.Loading -> viewState.copy(
                    code = "",
                    error = loginPresenter.toErrorState(
                        LoginResponse.LoginException(LoginResponse.LoginException.Reason.INCORRECT)
                    ),
                    loading = false
                )
                else -> viewState
            }
        }
    }
}
