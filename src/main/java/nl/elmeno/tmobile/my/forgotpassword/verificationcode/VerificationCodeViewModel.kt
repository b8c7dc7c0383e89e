package nl.elmeno.tmobile.my.forgotpassword.verificationcode

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect
import unnamed.AccountVerification
import unnamed.AppLog
import unnamed.ClearableFeature
import unnamed.Feature
import unnamed.ForgotPasswordState
import unnamed.Page
import unnamed.PasswordResetRequest
import unnamed.PhoneNumber
import unnamed.R
import unnamed.RequestRegistry
import unnamed.ResetType
import unnamed.ResourceStrings
import unnamed.SmsSource
import unnamed.VerificationCode
import unnamed.VerificationCodeState
import unnamed.VerificationTexts

/**
 * The code step of the forgot-password flow: sends the code to the number by the chosen method,
 * takes the digits typed or read from the SMS, and checks the whole code together with the new
 * password (and the e-mail link's token and ticket) at the server.
 */
class VerificationCodeViewModel(
    private val parent: Feature<ForgotPasswordState, ViewEffect, ForgotPasswordInput>,
    private val smsDescriptionHandler: SmsSource,
    private val clientId: String,
    private val tokenScope: String,
    private val capiActions: RequestRegistry,
    private val salesforceLoginEnabled: Boolean
) : ClearableFeature {
    private val disposables = CompositeDisposable()
    private val parentInputs = PublishSubject.create<ForgotPasswordInput>()
    private val state = BehaviorSubject.createDefault(VerificationCodeState(VerificationCode(""), canResend = false))
    private val effects = PublishSubject.create<ConfirmationCodeEffect>()
    private var codeSent = false

    init {
        disposables += parent.bindInputs(parentInputs)
    }

    fun viewState(): Observable<VerificationCodeState> = state

    fun viewEffects(): Observable<ConfirmationCodeEffect> = effects

    /** Handles the page's inputs and the codes found in SMS messages until disposed. */
    fun processInputs(inputs: Observable<VerificationCodeInput>): Disposable = CompositeDisposable(
        inputs.subscribeBy(onError = { AppLog.LOG.accept(it) }, onNext = ::handle),
        smsDescriptionHandler.start()
            .andThen(smsDescriptionHandler.codes)
            .map { VerificationCode(it) }
            .filter { it.isValid }
            .subscribeBy(onError = { AppLog.LOG.accept(it) }, onNext = { handle(VerificationCodeInput.Complete(it)) })
    )

    private fun handle(input: VerificationCodeInput) {
        val current = state.value ?: return
        when (input) {
            VerificationCodeInput.Loaded -> {
                // The code is sent once, when the page first shows; later visits only show the texts.
                effects.onNext(ConfirmationCodeEffect.ShowVerification(VerificationTexts(ResourceStrings.getString(R.string.forgot_password_code_title)), !codeSent))
                if (!codeSent) sendCode()
            }
            VerificationCodeInput.Attached -> Unit
            VerificationCodeInput.ResendClicked -> sendCode()
            VerificationCodeInput.Delete -> state.onNext(current.copy(code = current.code.withoutLastDigit(), messageRes = 0))
            is VerificationCodeInput.Digit -> {
                val code = current.code.withDigit(input.digit)
                state.onNext(current.copy(code = code, messageRes = 0))
                if (code.isValid) verify(code)
            }
            is VerificationCodeInput.Complete -> {
                state.onNext(current.copy(code = input.code, messageRes = 0))
                verify(input.code)
            }
        }
    }

    /** Asks the server to send a code to the number by the method chosen on the previous page. */
    private fun sendCode() {
        codeSent = true
        effects.onNext(ConfirmationCodeEffect.BlockResend)
        disposables += parent.state().take(1)
            .flatMap { parentState ->
                val msisdn = parentState.msisdn?.format(PhoneNumber.NumberFormat.NATIONAL).orEmpty()
                capiActions.resetAccount.post(
                    PasswordResetRequest(msisdn, parentState.verificationMethod?.resetType ?: ResetType.AUTO)
                )
            }
            .subscribeBy(
                onError = { AppLog.LOG.accept(it) },
                onNext = { state.value?.let { state.onNext(it.copy(canResend = true)) } }
            )
    }

    /** Checks [code] with the new password; a wrong code empties the entry and shakes it. */
    private fun verify(code: VerificationCode) {
        effects.onNext(ConfirmationCodeEffect.DismissKeypad)
        disposables += parent.state().take(1)
            .flatMap { parentState ->
                capiActions.accountVerification.post(
                    AccountVerification(
                        username = parentState.username,
                        password = parentState.passWord?.password.orEmpty(),
                        msisdn = parentState.msisdn?.format(PhoneNumber.NumberFormat.NATIONAL),
                        verificationCode = code.asString(),
                        token = parentState.fixedLine,
                        ticket = parentState.ticket,
                        clientId = clientId,
                        scopes = tokenScope
                    )
                )
            }
            .subscribeBy(
                onError = { fail(it) },
                onNext = { result ->
                    if (result.isSuccess()) {
                        parentInputs.onNext(ForgotPasswordInput.VerificationCode(code.asString()))
                        effects.onNext(ConfirmationCodeEffect.Navigate(Page.Success))
                    } else {
                        fail(null)
                    }
                }
            )
    }

    private fun fail(error: Throwable?) {
        error?.let { AppLog.LOG.accept(it) }
        state.value?.let {
            state.onNext(it.copy(code = VerificationCode(""), messageRes = R.string.forgot_password_code_incorrect))
        }
        effects.onNext(ConfirmationCodeEffect.ShakeInput)
    }

    override fun clear() {
        smsDescriptionHandler.stop()
        disposables.dispose()
    }
}
