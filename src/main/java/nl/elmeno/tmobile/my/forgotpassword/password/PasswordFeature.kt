/*
 * Drives the new-password step of a forgot-password flow: screen inputs become steps, steps are
 * folded into a PasswordScreenState, and some steps also produce one-off view effects such as
 * navigation or error messages. On submit, an invalid password only shows an inline error. A valid
 * password with no token and no ticket is handed to the parent store and the flow moves on.
 * Otherwise an account verification request is posted. The parent store is used two ways: its
 * state is read once per request to fetch the email, and inputs are pushed to it through a relay
 * subject bound at construction.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import mtm.lib.ui.button.ButtonController.ButtonState.IDLE
import mtm.lib.ui.button.ButtonController.ButtonState.LOADING
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.ACCOUNT_LOCKED
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.EXPIRED
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.INVALID
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.LINK_NOT_VALID
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.LINK_REUSED
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.LINK_REUSED2
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.OTHER
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult.VerificationCodeException.ErrorReason.REPEAT_PASSWORD
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect as ForgotPasswordEffect
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import unnamed.AccountVerification
import unnamed.BaseFeature
import unnamed.BundlePair
import unnamed.CrashlyticsLogger
import unnamed.ErrorMessages
import unnamed.ForgotPasswordState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import unnamed.Page
import unnamed.PasswordPolicy
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.RequestRegistry
import unnamed.Feature
import unnamed.requireValue

/**
 * Screen feature whose token and ticket choose the submit path: only when both are null does a
 * valid password skip the network call and go straight to the parent store.
 */
internal class PasswordFeature(
    // parent store: its state is read and inputs are published to it
    private val parentStore: Feature<ForgotPasswordState, ForgotPasswordEffect, ForgotPasswordInput>,
    private val token: String?,
    private val ticket: String?,
    private val clientId: String,
    private val scopes: String?,
    private val salesforceLoginEnabled: Boolean,
    private val capiActions: RequestRegistry,

    ) : BaseFeature<PasswordScreenState, ViewEffect, PasswordInput, PasswordStep>() {

    // publish event to parent store
    private val inputRelay = PublishSubject.create<ForgotPasswordInput>()

    /**
     * Binding the relay here means anything pushed to inputRelay from the first submit onward
     * reaches the parent store.
     */
    init {

        setUp()
        // The binding subscription is kept in disposables() alongside the feature's other
        // subscriptions.
        disposables().add(parentStore.bindInputs(inputRelay))


    }

    /**
     * Default screen state; the reducer also falls back to it when viewState has no value yet.
     */
    override fun initialState() = PasswordScreenState()

    /**
     * publish shares one upstream subscription among the five ofType branches, so each input is
     * seen once per branch; input types not listed here produce no step.
     */
    override fun intentTransformer() = ObservableTransformer<PasswordInput, PasswordStep> { actions ->
        actions.publish { o ->
            Observable.mergeArray(
                // first time page opens, we have a flag to show animation
                o.ofType(PasswordInput.Resumed::class.java).compose(toggleTransformer()),
                // if idle, clear the error
                o.ofType(PasswordInput.Idle::class.java).compose(eventTransformer()),
                // required to handle typed text
                o.ofType(PasswordInput.TextTyped::class.java).compose(codeTransformer()),
                // required to handle password input
                o.ofType(PasswordInput.NetworkRecognition::class.java).compose(passwordTransformer()),
                // required to handle button pressed
                o.ofType(PasswordInput.PrimaryButtonPressed::class.java).compose(submitTransformer())
            )
        }
    }

    /**
     * Observers get no view state until the first Idle input arrives, because the subscription to
     * viewState is delayed until then.
     */
    override fun stateOutput() = viewState().delaySubscription(
        inputs().filter { it is PasswordInput.Idle })

    /**
     * Animate and ErrorMessage carry the current viewState instead of data from the step, so
     * requireValue expects a state to exist when those steps arrive. Reset, Idle, PasswordMutation
     * and VerificationErrorPassword produce no effect here. Verified navigates to the
     * verification-method page with false, and ChangedPasswordSuccess navigates to Success.
     */
    override fun resultTransformer() = ObservableTransformer<PasswordStep, ViewEffect> { steps ->
        steps.publish { o ->
            Observable.merge(
                o.ofType(PasswordStep.WaitingForPageLoad::class.java)
                    .map { step -> ViewEffect.Animate(step.animated, viewState().requireValue()) },
                o.ofType(PasswordStep.VerificationError::class.java)
                    .map { ViewEffect.ErrorMessage(viewState().requireValue()) },
                o.ofType(PasswordStep.ChangedPasswordSuccess::class.java)
                    .map { ViewEffect.Navigate(Page.Success) },
                o.ofType(PasswordStep.Verified::class.java)
                    .map { ViewEffect.Navigate(Page.VerificationMethod(false)) },
            )
        }
    }

    /**
     * Each step is folded into the previous state, seeded from the latest viewState so a rebuilt
     * stream continues from where it was. distinctUntilChanged drops no-op results, for example an
     * Idle step when showError is already false.
     */
    override fun stateReducer() = ObservableTransformer<PasswordStep, PasswordScreenState> { steps ->
        steps.scan(viewState().value ?: initialState()) { state, result ->
            when (result) {
                is PasswordStep.WaitingForPageLoad -> result.initialValue?.let { code ->
                    // is WaitingForPageLoad initial code value should be updated
                    state.copy(password = PasswordPolicy(code))
                } ?: state
                // PasswordInput.Idle
                is PasswordStep.Idle -> state.copy(showError = false)
                // PasswordStep.PasswordMutation object received
                // register the input, cleanup the error
                is PasswordStep.PasswordMutation -> state.copy(
                    password = result.password,
                    showError = false
                )
                // PasswordStep.VerificationErrorPassword object received
                // show error, reset button
                is PasswordStep.VerificationErrorPassword -> state.copy(
                    showError = true,
                    primaryButtonState = IDLE
                )

                is PasswordStep.Verified -> {
                    // Local verification succeeded, so any inline error is cleared and the button
                    // leaves LOADING.
                    state.copy(showError = false, primaryButtonState = IDLE)
                }
                // Sets errorMessage to 0, the same value toErrorMessageRes returns for EXPIRED,
                // and hides the resend prompt.
                PasswordStep.Dismissed -> state.copy(errorMessage = 0, showingResendPrompt = false)
                // Emitted first by submitTransformer so the button shows LOADING and any stale
                // error or resend prompt is cleared before the request result arrives.
                PasswordStep.Reset -> state.copy(
                    errorMessage = 0,
                    showingResendPrompt = false,
                    primaryButtonState = LOADING
                )
                // PasswordStep.VerificationError received
                // find error message id, update error state, reset button and expired
                is PasswordStep.VerificationError -> state.copy(
                    errorMessage = toErrorMessageRes(result.errorResult.toException()),
                    showingResendPrompt = result.errorResult.toException()?.reason == EXPIRED,
                    primaryButtonState = IDLE
                )
                else -> state
            }
        }.distinctUntilChanged()
    }

    // idle input maps to the idle step
    private fun eventTransformer() = ObservableTransformer<PasswordInput.Idle, PasswordStep> { actions ->
        actions.map { PasswordStep.Idle }
    }

    // transform typed text
    private fun codeTransformer() = ObservableTransformer<PasswordInput.TextTyped, PasswordStep> { actions ->
        actions.map { PasswordStep.PasswordMutation(password = PasswordPolicy(it.text.toString())) }
    }

    // transform password
    private fun passwordTransformer() =
        ObservableTransformer<PasswordInput.NetworkRecognition, PasswordStep> { actions ->
            actions.filter { PasswordPolicy(it.password).isValid }
                .map { PasswordStep.PasswordMutation(password = PasswordPolicy(it.password)) }
        }

    // if resumed, transform in waiting for page load.
    // make sure only first time is animating
    private fun toggleTransformer() =
        ObservableTransformer<PasswordInput.Resumed, PasswordStep> { actions ->

            Observable.merge(
                actions.take(1).map { PasswordStep.WaitingForPageLoad(!it.saved, it.savedValue) },
                actions.skip(1).map { PasswordStep.WaitingForPageLoad(false) })

        }


    // if button pressed, transform in progress
    // when success, trigger navigation to the success screen, otherwise notify error
    // PasswordStep.Reset is triggered first, so the button state is updated before performing the action
    private fun submitTransformer() =
        ObservableTransformer<PasswordInput.PrimaryButtonPressed, PasswordStep> { actions ->

            actions.switchMap { passwordInput ->
                val password = PasswordPolicy(passwordInput.text.toString())
                // Branches are checked in order. Because of the enclosing switchMap, a new press
                // disposes the previous press's pipeline, so the result of a still-pending request
                // is discarded. For example, text that fails PasswordPolicy goes to
                // VerificationErrorPassword with no request and no Reset, so the button stays as
                // it was and the reducer sets it to IDLE.
                when {
                    !password.isValid -> Observable.just(
                        PasswordStep.VerificationErrorPassword(password)
                    )
                    // Example: a valid password with token == null and ticket == null goes to the
                    // parent and then to Verified. If either token or ticket is non-null, the
                    // network branch below runs instead.
                    password.isValid && token == null && ticket == null -> {
                        // Pushing into inputRelay forwards the password to the parent store
                        // through the binding made in init.
                        inputRelay.onNext(ForgotPasswordInput.PasswordInput(password))
                        Observable.just(PasswordStep.Verified(password))

                    }
                    else -> {
                        // take(1) reads the parent state once per submit to get emailText, then
                        // posts the request built from the raw text and constructor values. Any
                        // error in this chain becomes a VerificationError built with
                        // AccountVerificationResult("0", "", null), so the input stream is not
                        // terminated. startWithItem puts Reset ahead of every outcome.
                        parentStore.state()
                            .take(1)
                            .flatMap { parentState ->
                                capiActions.accountVerification
                                    .post(
                                        AccountVerification(

                                            password = passwordInput.text.toString(),
                                            token = token,
                                            ticket = ticket,
                                            clientId = clientId,

                                            scopes = scopes
                                        )
                                    )
                                    .map {
                                        // The verification result is logged at error level on
                                        // every response, whether or not it succeeded.
                                        CrashlyticsLogger.error(
                                            "AccountVerification",
                                            it.toString()
                                        )
                                        // Pairs the result with the parent's emailText; the next
                                        // step reads only the first value.
                                        BundlePair(
                                            it,
                                            parentState.emailText
                                        )
                                    }
                            }
                            .flatMap {
                                // The same result is logged again here, so every response produces
                                // two log entries.
                                CrashlyticsLogger.error(
                                    "AccountVerification",
                                    it.first.toString()
                                )


                                // Failure keeps the whole result so the reducer can extract the
                                // exception reason. Success becomes ChangedPasswordSuccess, which
                                // resultTransformer maps to Navigate(Page.Success).
                                if (!it.first.isSuccess()) {
                                    Observable.just(PasswordStep.VerificationError(it.first))
                                } else {
                                    Observable.just(PasswordStep.ChangedPasswordSuccess(true))
                                }
                            }

                            .onErrorReturn { PasswordStep.VerificationError(AccountVerificationResult("0","", null)) }

                            .startWithItem(PasswordStep.Reset)
                    }
                }
            }
        }


    // transform into errorMessageRes
    private fun toErrorMessageRes(exception: AccountVerificationResult.VerificationCodeException?): Int =
        exception?.let { e ->
            when (e.reason) {

                // Maps each error reason to the message stored in the state; a null exception
                // falls through to the general message after the let block.
                INVALID -> ErrorMessages.invalid
                ACCOUNT_LOCKED -> ErrorMessages.accountLocked
                LINK_NOT_VALID -> ErrorMessages.linkNotValid
                // Both link-reused reasons share one message.
                LINK_REUSED ->
                    ErrorMessages.linkReused
                LINK_REUSED2 ->
                    ErrorMessages.linkReused
                REPEAT_PASSWORD->
                    ErrorMessages.repeatPassword

                // EXPIRED produces 0 rather than a message; in the same reducer step
                // showingResendPrompt becomes true for this reason only.
                EXPIRED -> {
                    0

                }
                // OTHER and any reason not listed above both use the general message.
                OTHER -> ErrorMessages.general
                else -> ErrorMessages.general
            }
        } ?: ErrorMessages.general

}
