package unnamed

import io.reactivex.Observer
import io.reactivex.rxjava3.core.Single

/**
 * The SMS verification store. A code goes to the selected number as the screen opens and again
 * when the user asks for one from the links below the code; each pin edit is kept, and a whole
 * code is checked with the server. A wrong code or a failed call shows its message under the code;
 * a passed check blocks the screen and hands the outcome to the activity, after ending the session
 * when the account signs in again.
 */
class VerificationCodeViewModel(
    private val texts: CapiTextProvider,
    private val session: CapiSession?,
    private val scope: String,
    private val repository: VerificationRepository
) : StoreViewModel() {

    /** The digits entered so far. */
    private var code = ""

    /** Set by a passed check: the server signed in anew, so the account signs in again. */
    private var signInAgain = false

    private val msisdn: String
        get() = session?.user?.selectedMsisdnOrNull ?: ""

    init {
        disposables.add(inputs.subscribe({ input ->
            if (input is CodeEnteredInput) {
                code = input.code
                if (code.length == CODE_LENGTH) viewEffects.onNext(RequestEffect.CheckCode(code))
            }
        }, { }))
        // The screen subscribes to the effects only once it shows, so the first code is sent here.
        sendCode()
    }

    override fun createReducer() = StoreReducer(SubscriptionLabel(code), texts.hintText)

    override fun onSignOut() {
        session?.removeUser()
    }

    override fun handleRequest(
        invoker: StoreContext,
        request: StoreRequest,
        postUIEvent: Observer<StoreEffect>,
        endCallback: StoreCallback
    ) {
        when (request) {
            RequestEffect.SendCode -> sendCode()
            is RequestEffect.CheckCode -> disposables += repository.check(msisdn, request.code, scope)
                .doOnSubscribe { viewState.onNext(VerificationCodeViewState(isLoading = true)) }
                .subscribe({ (passed, signedIn) ->
                    if (passed) {
                        signInAgain = signedIn
                        viewState.onNext(VerificationCodeViewState())
                        viewEffects.onNext(BlockLoaderEffect)
                        viewEffects.onNext(ActionEffect)
                    } else {
                        postUIEvent.onNext(ShowMessageEffect(texts.invalidCodeText))
                    }
                }, { showError(postUIEvent) })
        }
    }

    /** The links below the code ask for a new one; the field counts down meanwhile. */
    override fun handleDialog(invoker: StoreContext, postUIEvent: Observer<StoreEffect>, endCallback: () -> Unit) {
        code = ""
        viewEffects.onNext(RequestEffect.SendCode)
        viewEffects.onNext(ResendTimerEffect)
        endCallback()
    }

    override fun handleAction(invoker: StoreContext, postUIEvent: Observer<StoreEffect>, endCallback: StoreCallback) {
        if (signInAgain) postUIEvent.onNext(SignOutEffect)
        invoker.onVerified(signInAgain)
    }

    /** The message goes under the code, which starts again empty. */
    override fun showMessage(message: SubscriptionLabel) {
        code = ""
        viewState.onNext(VerificationCodeViewState(errorText = message))
    }

    private fun sendCode() {
        disposables += repository.sendCode(msisdn)
            .doOnSubscribe { viewState.onNext(VerificationCodeViewState(isLoading = true)) }
            .subscribe({ sent ->
                viewState.onNext(VerificationCodeViewState(errorText = if (sent) null else texts.notSentText))
            }, {
                disposables += texts.errorText().subscribe({ text -> showMessage(text) }, { })
            })
    }

    private fun showError(postUIEvent: Observer<StoreEffect>) {
        disposables += texts.errorText().subscribe({ text -> postUIEvent.onNext(ShowMessageEffect(text)) }, { })
    }

    companion object {
        /** The SMS code's length. */
        private const val CODE_LENGTH = 4
    }
}
