/*
 * Runs the email step of account recovery as an MVI view model. View events are split by type into
 * results, results are folded by scan into an EmailRecoveryState, and some results become one-off
 * view effects: a page load, navigation or a failure dialog. A primary button press validates the
 * typed address locally, then posts a reset request whose outcome becomes a loading, error or sent
 * result. When no account exists, the address is also pushed to the parent feature through a
 * subject bound at construction.
 */
package nl.elmeno.tmobile.my.forgotpassword.email

import mtm.lib.ui.button.ButtonController
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect as ForgotPasswordEffect
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import unnamed.MviViewModel
import unnamed.EmailRecoveryState
import unnamed.EmailValidator
import unnamed.ErrorResult
import unnamed.Feature
import unnamed.ForgotPasswordState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import unnamed.Page
import unnamed.ApiRequest
import unnamed.ResetAccountV2Request
import unnamed.Strings
import unnamed.ResetAccountResult
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject

internal class EmailModel(parentModel      : Feature<ForgotPasswordState, ForgotPasswordEffect, ForgotPasswordInput>,
                          private val resetAccountV2: ApiRequest<ResetAccountV2Request, ResetAccountResult>)
    : MviViewModel<EmailRecoveryState, ViewEffect, ViewEvent, EmailResult>() {

    /**
     * Carries inputs to the parent feature; its only emission is the typed address when the reset
     * request reports that no account exists.
     */
    private val actions: PublishSubject<ForgotPasswordInput> = PublishSubject.create()

    /**
     * Falls back to initialState() while viewState holds no value, so effects built before the
     * first render still get an empty-email state.
     */
    private val currentState: EmailRecoveryState
        get() = viewState.value ?: initialState()

    init {
        setUp()
        // The subscription returned by the parent's binding is added to disposables, tying its
        // lifetime to this model's other subscriptions.
        disposables.plusAssign(parentModel.bindInputs(actions))
    }

    override fun initialState(): EmailRecoveryState = EmailRecoveryState(emailText = "")

    /**
     * Whenever new text is entered:
     * - Update the state for rendering purposes.
     *
     * Whenever the view is resumed:
     * - Emit a page load effect.
     *
     * Whenever the continue button is pressed:
     * - If the entered email is valid, request an account reset and act on its result.
     * - If the entered email is not valid, proceed to an error state.
     */

    override fun viewState(): Observable<EmailRecoveryState> {
        // View states are only emitted once the view has started.
        return viewState.delaySubscription(inputs.filter { it is ViewEvent.Started })
    }

    override fun transformEvents(): ObservableTransformer<ViewEvent, out EmailResult> {
        return ObservableTransformer { upstream -> this.mergeResults(upstream) }
    }

    /**
     * publish shares one subscription to the event stream among the four branches; each branch
     * picks one event type by ofType, and events of any other type produce no result.
     */
    private fun mergeResults(upstream: Observable<ViewEvent>): Observable<EmailResult> {
        return upstream.publish<EmailResult> { shared ->
            Observable.mergeArray(
                shared.ofType(ViewEvent.Resumed::class.java).compose(waitingTransformer),
                shared.ofType(ViewEvent.Started::class.java).compose(resetTransformer),
                shared.ofType(ViewEvent.TextTyped::class.java).compose(mutationTransformer),
                shared.ofType(ViewEvent.PrimaryButtonPressed::class.java).compose(verifyTransformer)
            )
        }
    }

    override fun toActions(): ObservableTransformer<EmailResult, out ViewEffect> {
        return ObservableTransformer { upstream -> this.publishResults(upstream) }
    }

    /**
     * Only these four result types yield effects; Ignored, Loading, EmailMutation and
     * EmailVerificationError change state alone. EmailSent navigates with the email text held in
     * the current state.
     */
    private fun publishResults(upstream: Observable<EmailResult>): Observable<ViewEffect> {
        return upstream.publish<ViewEffect> { shared ->
            Observable.merge(
                shared.ofType(EmailResult.WaitingForPageLoad::class.java).map { pageLoad -> ViewEffect.PageLoad(pageLoad.animate, currentState) },
                shared.ofType(EmailResult.EmailDoesNotExist::class.java).map { ViewEffect.Navigate(Page.EmailVerificationError) },
                shared.ofType(EmailResult.EmailSent::class.java).map { result -> ViewEffect.Navigate(Page.EmailSent(true, currentState.emailText)) },
                shared.ofType(EmailResult.VerificationCodeSendError::class.java).map { ViewEffect.FailureDialog(currentState) }
            )
        }
    }

    override fun reduceState(): ObservableTransformer<EmailResult, out EmailRecoveryState> {
        return ObservableTransformer { upstream -> this.reduceViewState(upstream) }
    }

    /**
     * The seed is the last rendered state, so a fresh subscription continues from it rather than
     * from an empty email; distinctUntilChanged then drops states equal to the previous one, such
     * as those from Ignored.
     */
    private fun reduceViewState(upstream: Observable<EmailResult>): Observable<EmailRecoveryState> {
        return upstream.scan(
            viewState.value ?: initialState(),
            { state, result ->
                when (result) {
                    EmailResult.Ignored -> state
                    is EmailResult.WaitingForPageLoad -> result.initialValue?.let { state.copy(emailText = it) } ?: state
                    is EmailResult.EmailDoesNotExist -> {
                        // Keeps the rejected address in the field, shows the not-found error and
                        // returns the button from loading to idle.
                        state.copy(
                            emailText = result.emailText,
                            errorText = result.errorText,
                            primaryButtonState = ButtonController.ButtonState.IDLE,
                        )
                    }
                    is EmailResult.EmailSent -> {
                        state.copy(errorText = 0, primaryButtonState = ButtonController.ButtonState.IDLE)
                    }
                    is EmailResult.EmailMutation -> {
                        // Text is accepted if the user typed it, if the field is blank, or if it
                        // contains the current text case-sensitively; with "ab" in state, a
                        // non-user "abc" is taken and "xy" is ignored. mutationTransformer, the
                        // only producer here, always sets userInput.
                        if (result.userInput ||
                            state.emailText.isBlank() ||
                            result.emailText.contains(state.emailText,
                                ignoreCase = false)
                        )
                            state.copy(
                                emailText = result.emailText.toString()
                            )
                        else
                            state
                    }

                    // verifyEmail emits this before the request runs, so the button shows loading
                    // and any old error is cleared while waiting.
                    EmailResult.Loading -> {
                        state.copy(errorText = 0, primaryButtonState = ButtonController.ButtonState.LOADING)
                    }
                    is EmailResult.EmailVerificationError -> {
                        state.copy(
                            errorText = result.errorText,
                            primaryButtonState = ButtonController.ButtonState.IDLE,
                        )
                    }
                    is EmailResult.VerificationCodeSendError -> {
                        // Copies the dialog texts into state as well, since the FailureDialog
                        // effect is built from currentState.
                        state.copy(
                            errorText = 0,
                            title = result.title,
                            message = result.message,
                            primaryButton = result.primaryButton,
                            secondaryButton = result.secondaryButton,
                            primaryButtonState = ButtonController.ButtonState.IDLE,
                        )
                    }
                }
            }).distinctUntilChanged()
    }

    private val mutationTransformer: ObservableTransformer<ViewEvent.TextTyped, EmailResult.EmailMutation>
        get() = ObservableTransformer {
            it.map { event -> EmailResult.EmailMutation(event.text, true) }
        }

    /**
     * Only the first Resumed can animate, and only when nothing was saved, and it restores the
     * saved value; every later Resumed gives WaitingForPageLoad(false, null), which keeps the
     * current text.
     */
    private val waitingTransformer: ObservableTransformer<ViewEvent.Resumed, EmailResult>
        get() = ObservableTransformer { upstream ->
            Observable.merge(
                upstream.take(1).map { event -> EmailResult.WaitingForPageLoad(!event.saved, event.savedValue) },
                upstream.skip(1).map { event -> EmailResult.WaitingForPageLoad(false) }
            )
        }

    // Transformers
    private val resetTransformer: ObservableTransformer<ViewEvent.Started, EmailResult.Ignored>
        // Starting the view leaves the state unchanged.
        get() = ObservableTransformer { upstream ->
            upstream.map { event -> EmailResult.Ignored }
        }

    /**
     * Because of switchMap, the result of a superseded request never reaches the reducer or the
     * effects.
     */
    private val verifyTransformer: ObservableTransformer<ViewEvent.PrimaryButtonPressed, EmailResult>
        get() = ObservableTransformer { upstream ->
            // switchMap() drops the verification of an earlier press once a new press arrives.
            upstream.switchMap { buttonPress -> this.verifyEmail(buttonPress) }
        }

    /**
     * Invalid input yields a single EmailVerificationError, with no Loading and no network call.
     * Valid input emits Loading, then the mapped response; any error from the request becomes the
     * generic error, so this stream never ends in an error that would stop switchMap.
     */
    private fun verifyEmail(buttonPress: ViewEvent.PrimaryButtonPressed): Observable<out EmailResult> {
                    val email = buttonPress.text.toString()
                    return if (!EmailValidator.isValid(email)) {
                        Observable.just(
                            EmailResult.EmailVerificationError(
                            Strings.invalidEmailError)
                            )
                    } else {
                        resetAccountV2.post(ResetAccountV2Request(email, "TMNL")).map<EmailResult> { result ->
                            when (result) {
                                ResetAccountResult.ACCOUNT_DOES_NOT_EXIST -> {
                                    // Runs inside map as a side effect, so the parent receives the
                                    // address before the EmailDoesNotExist result is emitted.
                                    actions.onNext(ForgotPasswordInput.EmailInput(email))
                                    EmailResult.EmailDoesNotExist(
                                        email,
                                        Strings.accountNotFoundError
                                    )
                                }

                                ResetAccountResult.OK -> EmailResult.EmailSent
                                ResetAccountResult.NOT_SENT -> EmailResult.VerificationCodeSendError(
                                    ErrorResult(Strings.sendErrorTitle),
                                    ErrorResult(Strings.sendErrorMessage),
                                    Strings.sendErrorPrimaryButton,
                                    Strings.sendErrorSecondaryButton
                                )
                                else -> toVerificationError(result)
                            }
                        }.onErrorReturn { t ->
                            EmailResult.EmailVerificationError(
                                Strings.genericError
                            )
                        }.startWithItem(EmailResult.Loading)
                }
    }

    /**
     * Receives every response other than ACCOUNT_DOES_NOT_EXIST, OK and NOT_SENT, which are
     * handled above; such responses get the generic error text.
     */
    private fun toVerificationError(errorResult: ResetAccountResult): EmailResult.EmailVerificationError =
        EmailResult.EmailVerificationError(
            if (errorResult == ResetAccountResult.NOT_SENT) {
                Strings.codeNotSentError
            } else {
                Strings.genericError
            })
}
