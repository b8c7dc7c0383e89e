package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect
import unnamed.RequestRegistry
import unnamed.ClearableFeature
import unnamed.Feature
import unnamed.ForgotPasswordState
import unnamed.MviViewModel
import unnamed.Page
import unnamed.SmsSource
import unnamed.VerificationCode
import unnamed.VerificationCodeState
import unnamed.VerificationTexts

/**
 * The confirmation-code step of the forgot-password flow: collects the code from the keypad, the
 * code entry or the SMS ([smsDescriptionHandler]), hands a whole code to the parent and goes on to
 * the password page, where the code is checked with the server.
 */
class VerificationCodeViewModel(
    private val parent: Feature<ForgotPasswordState, ViewEffect, ForgotPasswordInput>,
    private val smsDescriptionHandler: SmsSource,
    private val clientId: String,
    private val tokenScope: String,
    private val capiActions: RequestRegistry,
    private val salesforceLoginEnabled: Boolean
) : MviViewModel<VerificationCodeState, ConfirmationCodeEffect, VerificationCodeInput, VerificationCodeResult>(),
    ClearableFeature {

    /** Inputs for the parent store, bound to it in init. */
    private val parentInputs: PublishSubject<ForgotPasswordInput> = PublishSubject.create()

    /** The number or address the code was sent to, as the parent last told it. */
    private var destination: CharSequence = ""

    private var loads = 0

    init {
        setUp()
        disposables += parent.bindInputs(parentInputs)
        disposables += parent.state().subscribe({ state ->
            destination = (state.authenticatedMsisdn ?: state.msisdn)?.toString() ?: state.emailText
        }, { })
    }

    /** Binds the page's inputs; the page owns the returned Disposable. */
    fun processInputs(inputs: Observable<VerificationCodeInput>): Disposable = bind(inputs)

    override fun initialState() = VerificationCodeState(VerificationCode(""), canResend = true)

    override fun transformEvents() = ObservableTransformer<VerificationCodeInput, VerificationCodeResult> { upstream ->
        upstream.flatMap<VerificationCodeResult> { input -> toResults(input) }
    }

    private fun toResults(input: VerificationCodeInput): Observable<VerificationCodeResult> {
        val code = viewState.value?.code ?: VerificationCode("")
        return when (input) {
            VerificationCodeInput.Loaded -> {
                loads++
                val texts = VerificationTexts(destination)
                Observable.just(if (loads == 1) VerificationCodeResult.PageLoad(texts) else VerificationCodeResult.WaitingForPageLoad(texts))
            }
            // Codes that arrive by SMS while the keypad listens fill in the whole code.
            VerificationCodeInput.Attached -> smsDescriptionHandler.start()
                .andThen(smsDescriptionHandler.codes)
                .map { VerificationCode(it) }
                .filter { it.isValid }
                .take(1)
                .map<VerificationCodeResult> { VerificationCodeResult.Code(it) }
                .onErrorComplete()
            VerificationCodeInput.ResendClicked -> Observable.just(VerificationCodeResult.Timeout)
            is VerificationCodeInput.Digit -> Observable.just(VerificationCodeResult.Code(code.withDigit(input.digit)))
            VerificationCodeInput.Delete -> Observable.just(VerificationCodeResult.Code(code.withoutLastDigit()))
            is VerificationCodeInput.Complete -> Observable.just(VerificationCodeResult.Code(input.code))
        }
    }

    override fun reduceState() = ObservableTransformer<VerificationCodeResult, VerificationCodeState> { results ->
        results.map { result ->
            val state = viewState.value ?: initialState()
            when (result) {
                is VerificationCodeResult.Code -> state.copy(code = result.confirmationCode)
                // A new code was asked for: the link stays blocked until the countdown ends.
                VerificationCodeResult.Timeout -> state.copy(code = VerificationCode(""), canResend = false)
                else -> state
            }
        }
    }

    override fun toActions() = ObservableTransformer<VerificationCodeResult, ConfirmationCodeEffect> { results ->
        results.flatMap<ConfirmationCodeEffect> { result ->
            when (result) {
                is VerificationCodeResult.PageLoad -> Observable.just(ConfirmationCodeEffect.ShowVerification(result.texts, true))
                is VerificationCodeResult.WaitingForPageLoad -> Observable.just(ConfirmationCodeEffect.ShowVerification(result.texts, false))
                VerificationCodeResult.Timeout -> {
                    // The parent sends the code again on the verification-method step.
                    parentInputs.onNext(ForgotPasswordInput.Cancel)
                    Observable.just(ConfirmationCodeEffect.BlockResend, ConfirmationCodeEffect.Navigate(Page.VerificationMethod(true)))
                }
                is VerificationCodeResult.Code -> if (result.confirmationCode.isValid) {
                    smsDescriptionHandler.stop()
                    parentInputs.onNext(ForgotPasswordInput.VerificationCode(result.confirmationCode.asString()))
                    Observable.just(ConfirmationCodeEffect.DismissKeypad, ConfirmationCodeEffect.Navigate(Page.Password(true)))
                } else {
                    Observable.empty()
                }
                else -> Observable.empty()
            }
        }
    }

    override fun clear() {
        smsDescriptionHandler.stop()
        super.clear()
    }
}
