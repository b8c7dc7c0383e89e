package unnamed

import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.capi.model.request.LoginResponse

/**
 * Turns entered codes into LoginState results, folds them into LoginViewState, and emits each
 * LoginSuccess as a LoadResult.Done event.
 */
class LoginPresenter(
    private var loginRequest: Login,
    private val loginHelper: LoginHelper,
    scheduler: Scheduler = AndroidSchedulers.mainThread()
) : BasePresenter<LoginViewState, LoadResult, CodeState, LoginState>(scheduler) {

    init {
        connect()
    }

    /**
     * Only an INCORRECT_2FA reason gets the incorrect-code message. Any other reason or exception
     * type gets the generic login error.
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

    override fun intentTransformer(): StreamTransformer<CodeState, LoginState> = StreamTransformer { transformResults(it) }

    private fun transformResults(intent: Observable<CodeState>): CompletableStep<LoginState> =
        intent.publish(ResultsTransformer(this))

    /**
     * switchMap drops a pending login when a newer code arrives, so only the latest code's result
     * reaches the view state.
     */
    private fun handleLoginCodes(codes: Observable<CodeState.EnterCode>): CompletableStep<LoginState> =
        codes.switchMap(LoginAction(this))

    private fun createCodeHandler(): StreamTransformer<CodeState.EnterCode, LoginState> =
        StreamTransformer { handleLoginCodes(it) }

    override fun toEvents(): StreamTransformer<LoginState, LoadResult> =
        StreamTransformer { mapToSuccessEvents(it) }

    private fun mapToSuccessEvents(events: Observable<LoginState>): CompletableStep<LoadResult> {
        return events.ofType(LoginState.LoginSuccess::class.java)
            .map(LoginPresenter.SuccessMapper)
    }

    override fun stateTransformer(): StreamTransformer<LoginState, LoginViewState> =
        StreamTransformer { reduceState(it) }

    private fun reduceState(results: Observable<LoginState>): Observable<LoginViewState> {
        // Starts from the current view state if there is one, otherwise from an empty
        // LoginViewState. Identical consecutive states are not re-emitted.
        return results.scan(viewState().value ?: LoginViewState(), LoginPresenter.StateReducer(this)).distinctUntilChanged()
    }

    private class LoginAction(private val loginPresenter: LoginPresenter) :
        Converter<CodeState.EnterCode, CompletableStep<LoginState>> {

        override fun apply(param: CodeState.EnterCode): CompletableStep<LoginState> {
            // An invalid code only updates the displayed text and makes no login call.
            if (!param.isValid(true)) {
                return Observable.just(LoginState.Code(param.code))
            }

            // WaitingForCodeValidation is emitted before the call's result. An error becomes
            // LoginError rather than ending the stream, so later codes are still handled.
            return loginPresenter.loginHelper
                .login(loginPresenter.loginRequest.copy(verificationCode = param.code))
                .toObservable()
                .map(
                    (Converter<LoginOutcome, LoginState> {
                        // Only a Login2FAResult counts as success. Any other result becomes
                        // Loading, which the reducer shows as the generic login error.
                        when (it) {
                            is LoginResult -> LoginState.LoginSuccess(loginResult = it)
                            else -> LoginState.Loading.instance
                        }
                    })
                )
                .onErrorReturn(LoginPresenter.LoginAction.ErrorMapper)
                .startWithItem(LoginState.WaitingForCodeValidation(param.code))
        }

        private object ErrorMapper : Converter<Throwable, LoginState> {
            override fun apply(param: Throwable): LoginState = LoginState.LoginError(errorResult = param)
        }
    }

    private class ResultsTransformer(private val loginPresenter: LoginPresenter) :
        Converter<Observable<CodeState>, CompletableStep<LoginState>> {

        override fun apply(param: Observable<CodeState>): CompletableStep<LoginState> {
            // Repeating the same EnterCode value is ignored, so it does not trigger a second
            // login.
            return param.ofType(CodeState.EnterCode::class.java)
                .distinctUntilChanged()
                .compose(loginPresenter.createCodeHandler())
        }
    }

    private object SuccessMapper : Converter<LoginState.LoginSuccess, LoadResult.Done> {
        override fun apply(param: LoginState.LoginSuccess): LoadResult.Done =
            LoadResult.Done(loginResult = param.loginResult)
    }

    private class StateReducer(private val loginPresenter: LoginPresenter) :
        ScanFunction<LoginViewState, LoginState, LoginViewState> {

        override fun apply(viewState: LoginViewState, event: LoginState): LoginViewState {
            // Error and Loading clear the entered code and end validation. LoginSuccess and other
            // events leave the state unchanged.
            return when (event) {
                is LoginState.Code -> viewState.copy(
                    code = event.code
                )
                is LoginState.WaitingForCodeValidation -> viewState.copy(
                    code = event.code,
                    errorResult = null,
                    isValidating = true
                )
                is LoginState.LoginError -> viewState.copy(
                    code = "",
                    errorResult = loginPresenter.toErrorState(event.errorResult),
                    isValidating = false
                )
                is LoginState.Loading -> viewState.copy(
                    code = "",
                    errorResult = loginPresenter.toErrorState(
                        LoginResponse.LoginException(LoginResponse.LoginException.Reason.INCORRECT)
                    ),
                    isValidating = false
                )
                else -> viewState
            }
        }
    }
}
