/*
 * Runs a multi-step forgot-password flow on RxJava subjects. Every bound input stream feeds one
 * input subject. A reducer folds each input into the state held in a BehaviorSubject, and username
 * inputs also become token effects. buildActions reads the latest state to pick which pages apply.
 * Each step's child model is built lazily with this view model as its parent, and onCleared clears
 * only the ones that were built, stops the SMS source and disposes the internal subscriptions.
 */
package nl.elmeno.tmobile.my.forgotpassword.feature

import nl.elmeno.tmobile.my.forgotpassword.email.EmailModel
import nl.elmeno.tmobile.my.forgotpassword.msisdn.MsisdnViewModel
import nl.elmeno.tmobile.my.forgotpassword.password.PasswordFeature
import nl.elmeno.tmobile.my.forgotpassword.success.SuccessViewModel
import nl.elmeno.tmobile.my.forgotpassword.verificationcode.VerificationCodeViewModel
import nl.elmeno.tmobile.my.forgotpassword.verificationmethod.VerificationMethodPresenter

import io.reactivex.rxjava3.subjects.BehaviorSubject
import unnamed.ApiClient
import unnamed.ClearableFeature
import io.reactivex.rxjava3.functions.Function
import unnamed.CrashlyticsLogger
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.Feature
import unnamed.ForgotPasswordState
import io.reactivex.rxjava3.core.Observable
import unnamed.Page
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.functions.BiFunction
import unnamed.SmsSource
import io.reactivex.rxjava3.core.ObservableTransformer
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.requireValue
import io.reactivex.rxjava3.kotlin.subscribeBy
import unnamed.subscribeTo

private object SmsInputMapper {
    /**
     * A null username becomes an empty token, so an effect is emitted for every username input,
     * even one the reducer ignores.
     */
    val mapper: Function<ForgotPasswordInput.UsernameInput, ViewEffect> =
        Function {
            ViewEffect.NewToken(it.username.orEmpty())
        }
}

private object StateReducer {
    /**
     * Each input replaces one field of the previous state. A null or blank username leaves the
     * state unchanged, so an earlier username is never wiped by an empty one.
     */
    val reducer: BiFunction<ForgotPasswordState, ForgotPasswordInput, ForgotPasswordState> =
        BiFunction<ForgotPasswordState, ForgotPasswordInput, ForgotPasswordState>
                { previous: ForgotPasswordState, input: ForgotPasswordInput ->
                    when (input) {
                        is ForgotPasswordInput.EmailInput -> previous.copy(emailText = input.emailText)
                        is ForgotPasswordInput.MsisdnInput -> previous.copy(msisdn = input.msisdn)
                        is ForgotPasswordInput.VerificationCode -> previous.copy(code = input.code)
                        is ForgotPasswordInput.PasswordInput -> previous.copy(passWord = input.passWord)
                        is ForgotPasswordInput.UsernameInput -> if (input.username.isNullOrBlank()) previous else previous.copy(
                            username = input.username
                        )
                        is ForgotPasswordInput.AuthenticatedMsisdn -> previous.copy(authenticatedMsisdn = input.authenticatedMsisdn)
                        // Cancel enables resending and Continue disables it. A chosen verification
                        // method keeps canResend only when it was already true and the same method
                        // is chosen again; switching methods sets it to false.
                        ForgotPasswordInput.Cancel -> previous.copy(canResend = true)
                        ForgotPasswordInput.Continue -> previous.copy(canResend = false)
                        is ForgotPasswordInput.ChosenVerificationMethod -> previous.copy(
                            verificationMethod = input.verificationMethod,
                            canResend = previous.canResend && previous.verificationMethod == input.verificationMethod
                        )
                        is ForgotPasswordInput.RequirePin -> previous.copy(requirePin = input.requirePin)
                    }
                }
}

class ForgotPasswordViewModel(
    initialState: ForgotPasswordState,
    private val capi: ApiClient,
    private val clientId: String,
    private val tokenScope: String,
    private val smsReceiver: SmsSource,
    private val salesforceLoginEnabled: Boolean,
    private val forcedPasswordChange: Boolean = false
) : ViewModel(),
    Feature<ForgotPasswordState, ViewEffect, ForgotPasswordInput> {
    /**
     * Holds only the two subscriptions made in init; the disposable returned by bindInputs is
     * owned by its caller.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    // Numbers from the initial state are only kept while they are still valid
    private val stateSubject: BehaviorSubject<ForgotPasswordState> =
        BehaviorSubject.createDefault(
            initialState.copy(
                authenticatedMsisdn = initialState.authenticatedMsisdn?.takeIf { it.isValid },
                mobile = initialState.mobile?.takeIf { it.isValid }
            )
        )

    /**
     * Because this is a BehaviorSubject, a new subscriber receives the latest state at once.
     */
    override fun state(): Observable<ForgotPasswordState> = stateSubject
    /**
     * Declared before init, which subscribes to it; initializers run in order, so moving it below
     * init would leave it null there.
     */
    private val inputsSubject: PublishSubject<ForgotPasswordInput> = PublishSubject.create()

    /**
     * An error from any merged stream is logged and ends that merged subscription, but it is not
     * forwarded, so inputsSubject and the state pipeline stay alive for later bindings.
     */
    override fun bindInputs(vararg inputStreams: Observable<out ForgotPasswordInput>): Disposable =
        Observable.mergeArray(*inputStreams).subscribeBy(
            onNext = inputsSubject::onNext,
            onError = { CrashlyticsLogger.logError("ForgotPasswordViewModel", "OnError from inputs", it) }
        )

    /**
     * A PublishSubject keeps nothing, so effects emitted while nobody is subscribed are lost.
     */
    private val effectsSubject: PublishSubject<ViewEffect> = PublishSubject.create()

    init {
        // Feeds reduced states back into the BehaviorSubject that state() exposes.
        disposables += inputsSubject
            .compose(inputToState())
            .subscribeTo(stateSubject)

        // Errors in the effect pipeline are swallowed by the empty handler.
        disposables += inputsSubject
            .compose(inputToEffect())
            .subscribeBy(onError = {}, onNext = effectsSubject::onNext)
    }

    override fun effects(): Observable<ViewEffect> = effectsSubject

    /**
     * Builds the list from the current state in a fixed order. For example, passWord and fixedLine
     * both null with emailText "a" and no policy gives [Email(true, "a")]. A valid policy with
     * requirePin true and a ticket set yields only ConfirmationCode.
     */
    fun buildActions(): List<Page> {
        val actions = mutableListOf<Page>()
        val currentState = stateSubject.requireValue()

        if (currentState.passWord == null && currentState.fixedLine == null) {
            actions.add(Page.Email(currentState.emailText != "", currentState.emailText))
        }

        if (currentState.passWord == null && currentState.fixedLine != null) {
            actions.add(Page.Password(true, currentState.passwordPolicy?.password))
        }

        if (currentState.code != null) {
            actions.add(Page.Password(true, currentState.passwordPolicy?.password))
        }

        if (currentState.passwordPolicy?.isValid == true) {
            // The verification method page is skipped only when a PIN is required and a ticket
            // already exists.
            if (!currentState.requirePin || currentState.ticket == null) {
                actions.add(Page.VerificationMethod(true))
            }

            if (currentState.ticket != null) {
                actions.add(Page.ConfirmationCode)
            }
        }

        return actions
    }

    /**
     * Created on first access, using mobile as it is at that moment. Later state
     * changes do not reach it through these arguments.
     */
    private val msisdnStep: Lazy<MsisdnViewModel> = lazy {
        MsisdnViewModel(
            parentModel = this,
            expiredMsisdn = stateSubject.requireValue().mobile,
            forced = forcedPasswordChange,
            existingAccountCheck = capi.capiCache.existingAccountCheck,
            resetAccount = capi.capiCache.resetAccount
        )
    }
    /**
     * The first read builds the model; every later read returns the same instance.
     */
    internal val msisdnViewModel: MsisdnViewModel
        get() = msisdnStep.value

    private val emailStep: Lazy<EmailModel> = lazy {
        EmailModel(
            parentModel = this,
            resetAccountV2 = capi.capiCache.resetAccountV2
        )
    }
    internal val emailModel: EmailModel
        get() = emailStep.value

    private val passwordStep: Lazy<PasswordFeature> = lazy {
        // fixedLine and ticket are read once, when the feature is created, and later state changes
        // do not update these arguments.
        PasswordFeature(
            parentStore = this,
            token = stateSubject.requireValue().fixedLine,
            ticket = stateSubject.requireValue().ticket,
            clientId = clientId,
            scopes = tokenScope,
            salesforceLoginEnabled = salesforceLoginEnabled,
            capiActions = capi.capiCache
        )
    }
    internal val passwordFeature: PasswordFeature
        get() = passwordStep.value

    private val verificationMethodStep: Lazy<VerificationMethodPresenter> = lazy {
        VerificationMethodPresenter(this)
    }
    val verificationMethodPresenter: VerificationMethodPresenter
        get() = verificationMethodStep.value

    private val verificationCodeStep: Lazy<VerificationCodeViewModel> = lazy {
        // Shares the SMS source with this view model, which stops that source in onCleared.
        VerificationCodeViewModel(
            this,
            smsDescriptionHandler = smsReceiver,
            clientId = clientId,
            tokenScope = tokenScope,
            capiActions = capi.capiCache,
            salesforceLoginEnabled = salesforceLoginEnabled
        )
    }
    val verificationCodeViewModel: VerificationCodeViewModel
        get() = verificationCodeStep.value

    private val successStep: Lazy<SuccessViewModel> = lazy {
        SuccessViewModel(
            parent = this
        )
    }
    val successViewModel: SuccessViewModel
        get() = successStep.value

    /**
     * isInitialized ensures a step that was never opened is not built only to be cleared.
     */
    override fun onCleared() {
        arrayOf<Lazy<ClearableFeature>>(
            msisdnStep,
            passwordStep,
            verificationMethodStep,
            verificationCodeStep,
            successStep
        ).forEach {
            if (it.isInitialized()) {
                it.value.clear()
            }
        }

        // Child steps are cleared first, then the SMS source is stopped and the reducer and effect
        // subscriptions are disposed.
        smsReceiver.stop()
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The scan seed is read when compose runs in init, so it is the sanitized initial state. scan
     * emits that seed first; distinctUntilChanged then drops states equal to the previous one,
     * such as an ignored blank username.
     */
    fun inputToState(): ObservableTransformer<ForgotPasswordInput, ForgotPasswordState> =
        ObservableTransformer { upstream ->
            upstream.scan(stateSubject.requireValue(), StateReducer.reducer)
                .distinctUntilChanged()
        }

    /**
     * Only username inputs produce effects; every other input type is filtered out here.
     */
    fun inputToEffect(): ObservableTransformer<ForgotPasswordInput, ViewEffect> =
        ObservableTransformer { upstream ->
            upstream.ofType(ForgotPasswordInput.UsernameInput::class.java)
                .map(SmsInputMapper.mapper)
        }
}
