/*
 * Reduces a stream of user and network inputs into one subscription-details state with scan,
 * starting from an empty successful value, and maps it into the screen state. Each input either
 * updates the email, IBAN or address in that state or starts a request to the linked-subscriptions
 * endpoint. Request results come back in one of two ways: as new inputs pushed into the same
 * emitter, so they pass through the reducer again, or as one-off view effects for navigation and
 * dialogs. Subscribing to the view state starts a subscriber fetch, and its address returns as an
 * AddressInput.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

class AddThuisSubscriptionViewModel(private val capi: ApiClient) :
    BaseViewModel<AsyncState<AddThuisState>, ViewEffect, Input>() {

    init {
        // The seed is emitted first, so the view gets an empty details state before any input.
        // After an ErrorInput the state stays ErrorState: later inputs neither change it nor start
        // requests, because both happen only inside the non-error branch.
        disposables += inputEmitter.scan(
            SuccessState(SubscriptionDetails()) as AsyncState<SubscriptionDetails>,
            BiFunction { currentDataIn: AsyncState<SubscriptionDetails>, action: Input ->
                var currentData = currentDataIn
                when (action) {
                    is ErrorInput -> {
                        currentData = ErrorState(action.error)
                    }
                    else -> {
                        // Only loaded data is updated; loading and error states pass through unchanged
                        if (currentData !is Loading && currentData !is ErrorState) {
                            // The cast holds because the only states this reducer produces are
                            // SuccessState and ErrorState, and Loading is excluded by the check
                            // above.
                            var details = (currentData as SuccessState<SubscriptionDetails>).value
                            when (action) {
                                LinkHomeInput -> linkHomeSubscription()
                                // With fromState true the fetch result is reported as an
                                // AddressCheck effect rather than fed back as an AddressInput, so
                                // the stored address is not touched.
                                NoneAnimation -> fetchSubscriptions(true)
                                is EmailAndIbanInput -> {
                                    // The effect gets an empty string when the email is null,
                                    // while the stored details keep the null.
                                    viewEffectsSubject.onNext((VerificationCodeEffect(action.email.orEmpty(), action.iban)))
                                    details = details.copy(email = action.email)
                                }
                                is DetailsInput -> {
                                    // The IBAN is stored right away, before the verification
                                    // request answers; the answer arrives later as a separate
                                    // input or effect.
                                    verifySubscriptionCode(action.details)
                                    details = details.copy(iban = action.details.iBan)
                                }
                                is AddressInput -> {
                                    // A null address, as sent when the subscriber fetch fails,
                                    // clears the stored address.
                                    details = details.copy(address = action.address?.format())
                                }
                                is AddFixed -> linkNewSubscription(action.postalcode, action.houseNumber, action.dateOfBirth, action.verificationCode, action.iBan)
                                is VerifyCode -> registerSubscription(action.code, action.parameter)
                            }
                            currentData = SuccessState(details)
                        }
                    }
                }
                currentData
            }
        ).distinctUntilChanged()
            .mapAsyncState { AddThuisState(it) }
            .bindTo(viewStateSubject)
    }

    /**
     * The fromState flag chooses where the result goes: true reports only whether an address
     * exists, false feeds the address into the reducer.
     */
    private fun fetchSubscriptions(fromState: Boolean = false) {
        disposables += capi.capiResources.subscriber.get().subscribeBy(
            onError = {
                CrashlyticsLogger.debug("AddThuisSubscriptionModel", "{${it.message}}")
                if (fromState) {
                    viewEffectsSubject.onNext(AddressCheck(false))
                } else {
                    inputEmitter.onNext(AddressInput(null))
                }
            },
            onNext = { subscriber ->
                if (fromState) {
                    // Sends true when the address is missing or formats to an empty string.
                    viewEffectsSubject.onNext(AddressCheck(subscriber.address?.format().isNullOrEmpty()))
                } else {
                    inputEmitter.onNext(AddressInput(subscriber.address))
                }
            }
        )
    }

    override fun viewState(): Observable<AsyncState<AddThuisState>> {
        return super.viewState().withInitialFetch()
    }

    private fun <T : Any> Observable<T>.withInitialFetch(): Observable<T> {
        // Every new subscriber to the view state triggers another fetch; results are then
        // delivered on the view model's scheduler.
        return doOnSubscribe {
            fetchSubscriptions()
        }.observeOn(scheduler)
    }

    /**
     * On VERIFICATION_CODE_SEND the encrypted email is fed back as an EmailAndIbanInput, which
     * emits the verification-code effect and stores the email. A failed request becomes an
     * ErrorInput and moves the state to ErrorState.
     */
    private fun verifySubscriptionCode(details: CustomerAddressDetails) {
        val request = LinkRequest.VerifyIBan(details.iBan.orEmpty(), details.houseNo, details.postalCode, details.dob)
        val command = LinkCommand(request)
        fun onError(t: Throwable) {
            inputEmitter.onNext(ErrorInput(t))
            t.printStackTrace()
        }
        fun onComplete(it: LinkedSubscriptions) {
            when (it.getCodeException()?.errorCode) {
                LinkedSubscriptions.SubscriptionCodeException.ErrorCode.VERIFICATION_CODE_SEND -> {
                    inputEmitter.onNext((EmailAndIbanInput(it.encryptedEmail, details.iBan)))
                }
                LinkedSubscriptions.SubscriptionCodeException.ErrorCode.MULTIPLE_FIXED_ACCOUNT_FOUND -> {
                    viewEffectsSubject.onNext(MultipleFixedAccountEvent)
                }
                else -> {
                    viewEffectsSubject.onNext(DefaultUiState)
                }
            }
        }
        disposables += capi.capiCache.linkedSubscriptions
            .post(command).subscribeBy(onError = ::onError, onNext = ::onComplete)
    }

    private fun registerSubscription(code: String, details: CustomerAddressDetails?) {
        // Every field except the code may be null when no details are passed.
        val request = LinkRequest.VerifyCode(code, details?.iBan, details?.houseNo, details?.postalCode, details?.dob)
        val command = LinkCommand(request)
        fun onError(t: Throwable) {
            inputEmitter.onNext(ErrorInput(t))
            t.printStackTrace()
        }
        fun onComplete(it: LinkedSubscriptions) {
            // A response that carries a code exception leads to PostFlowTrigger; a response
            // without one is reported as not found.
            if (it.getCodeException() != null) {
                viewEffectsSubject.onNext(PostFlowTrigger)
            } else {
                viewEffectsSubject.onNext(NotFoundEvent)
            }
        }
        disposables += capi.capiCache.linkedSubscriptions
            .post(command).subscribeBy(onError = ::onError, onNext = ::onComplete)
    }

    private fun linkNewSubscription(
        postalcode: String,
        houseNumber: String,
        dob: String,
        verificationCode: String,
        iban: String?
    ) {
        // A null or empty IBAN sends AddFixed with the verification code; otherwise a VerifyIBan
        // request is sent, and the verification code is not used.
        val request: LinkRequest = if (iban.isNullOrEmpty()) {
            LinkRequest.AddFixed(postalcode, houseNumber, dob, verificationCode)
        } else {
            LinkRequest.VerifyIBan(iban, houseNumber, postalcode, dob)
        }
        val command = LinkCommand(request)
        fun onError(t: Throwable) {
            inputEmitter.onNext(ErrorInput(t))
            t.printStackTrace()
        }
        fun onComplete(it: LinkedSubscriptions) {
            if (it.getCodeException() != null) {
                viewEffectsSubject.onNext(NavigateWithDetails(resolveLinkStatus(it), it.encryptedEmail))
            } else {
                viewEffectsSubject.onNext(NotFoundEvent)
            }
        }
        disposables += capi.capiCache.linkedSubscriptions
            .post(command).subscribeBy(onError = ::onError, onNext = ::onComplete)
    }

    /**
     * A failed request navigates with FixedCount.NONE instead of becoming an ErrorInput, so the
     * state never turns into ErrorState from here.
     */
    private fun linkHomeSubscription() {
        val request = LinkRequest.TryAddFixed
        val command = LinkCommand(request)
        fun onError(t: Throwable) {
            viewEffectsSubject.onNext(NavigateWithDetails(FixedCount.NONE))
        }
        fun onComplete(it: LinkedSubscriptions) {
            // The address is taken from the current view state; while Loading or in ErrorState no
            // navigation effect is sent.
            val current = viewStateSubject.value
            if (current != null) {
                when (current) {
                    is Loading -> {
                    }
                    is SuccessState -> {
                        val state = current.value
                        viewEffectsSubject.onNext(NavigateWithDetails(resolveLinkStatus(it), it.encryptedEmail, state.details.address))
                        SuccessState(Unit)
                    }
                    is ErrorState -> {
                    }
                }
            } else {
                // No view state yet, so there is no address to pass on
                viewEffectsSubject.onNext(NavigateWithDetails(resolveLinkStatus(it), it.encryptedEmail))
            }
        }
        disposables += capi.capiCache.linkedSubscriptions
            .post(command).subscribeBy(onError = ::onError, onNext = ::onComplete)
    }

    /**
     * Branches are checked in order and the first match wins. For example,
     * MULTIPLE_FIXED_ACCOUNT_FOUND gives TWO_OR_MORE only when isErrorIgnorable is false, because
     * an ignorable response gives ONE first. A response with no code exception that is not
     * ignorable matches no branch and gives UNKNOWN.
     */
    private fun resolveLinkStatus(subscriptions: LinkedSubscriptions): FixedCount {
        return when {
            subscriptions.getCodeException()?.errorCode == LinkedSubscriptions.SubscriptionCodeException.ErrorCode.VERIFICATION_CODE_SEND || subscriptions.isErrorIgnorable() -> {
                FixedCount.ONE
            }
            subscriptions.getCodeException()?.errorCode == LinkedSubscriptions.SubscriptionCodeException.ErrorCode.NO_FIXED_ACCOUNT_FOUND -> {
                FixedCount.NONE
            }
            subscriptions.getCodeException()?.errorCode == LinkedSubscriptions.SubscriptionCodeException.ErrorCode.MULTIPLE_FIXED_ACCOUNT_FOUND -> {
                FixedCount.TWO_OR_MORE
            }
            subscriptions.getCodeException()?.errorCode == LinkedSubscriptions.SubscriptionCodeException.ErrorCode.NO_CONTRACT_FOUND -> {
                FixedCount.NO_CONTRACT_FOUND
            }
            else -> FixedCount.UNKNOWN
        }
    }
}
