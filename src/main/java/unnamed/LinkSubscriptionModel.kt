/*
 * View model for linking a phone subscription. A scan folds the inputs subject into an AsyncState
 * of LinkState, and each result is mapped to a view state. Some inputs start network posts through
 * linkSubscription or addSubscription. Their results and failures are pushed back into inputs, so
 * requests and responses run through the same reducer. One-shot outcomes such as a selection, a
 * reset or a link request go to viewEffects instead of state. Every subscription is added to
 * disposables.
 */
package unnamed

import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import com.sybelix.tmnl.model.request.LinkAction
import com.sybelix.tmnl.model.request.LinkSubscription
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions.SubscriptionCodeException

internal class LinkSubscriptionModel(
    val session: CapiSession
) : BaseViewModel<AsyncState<LinkViewState>, Output, Input>() {

    /**
     * Reduces inputs to a LinkState, starting from an empty success. Each result is mapped by
     * StateMapper and pushed to viewState.
     */
    init {

        disposables +=
            inputs.scan(SuccessState(LinkState()),
                object : BiFunction<AsyncState<LinkState>, Input, AsyncState<LinkState>> {
                    override fun apply(
                        currentData: AsyncState<LinkState>,
                        input: Input
                    ): AsyncState<LinkState> {
                        // SelectInput and ResetInput leave this unchanged, so the previous state
                        // is emitted again downstream.
                        var state: AsyncState<LinkState> = currentData

                        when (input) {
                            is ErrorInput -> state = ErrorState(input.error)
                            is SuccessInput -> {
                                state =
                                    SuccessState(LinkState(isFound = true, label = input.label))
                            }
                            is SelectInput -> {
                                viewEffects.onNext(SelectedOutput(input.selectedNumber))
                            }
                            is LinkInput -> {
                                state = SuccessState(LinkState(phoneNumber = input.phoneNumber))
                                // The state is replaced before the post starts. The server's
                                // answer arrives later as a SuccessInput, SelectInput or
                                // ErrorInput through inputs.
                                linkSubscription(input.phoneNumber)
                            }
                            is AddInput -> {
                                state = SuccessState(LinkState(input.verificationCode))
                                addSubscription(input.phoneNumber, input.verificationCode)
                            }
                            ResetInput -> {
                                viewEffects.onNext(ResetOutput)
                            }
                        }

                        return state
                    }
                })
                .map { state ->
                    when (state) {
                        is SuccessState -> SuccessState(StateMapper(state.value))
                        is ErrorState -> ErrorState(state.error)
                        is Loading -> Loading(state.message)
                    }
                }
                .subscribe(viewState::onNext)
    }

    /**
     * Copies LinkState field by field into LinkViewState. It is applied to every SuccessState the
     * scan emits.
     */
    object StateMapper : (LinkState) -> LinkViewState {

        override fun invoke(it: LinkState): LinkViewState {
            return LinkViewState(it.phoneNumber, it.code, it.isFound, it.label)
        }
    }

    /**
     * Maps each known error code to a string resource. MSISDN_ALREADY_LINKED shares the
     * linked-elsewhere text. A null exception or an unlisted code falls back to the already-linked
     * message.
     */
    fun toErrorMessage(ex: SubscriptionCodeException?): SubscriptionLabel {
        return when (ex?.errorCode) {
            SubscriptionCodeException.ErrorCode.INVALID -> ErrorResult(R.string.subscription_code_invalid)
            SubscriptionCodeException.ErrorCode.EXPIRED -> ErrorResult(R.string.subscription_code_expired)
            SubscriptionCodeException.ErrorCode.FAILED -> ErrorResult(R.string.subscription_code_failed)
            SubscriptionCodeException.ErrorCode.ALREADY_LINKED_TO_OTHER_SUBSCRIPTION -> ErrorResult(
                R.string.subscription_code_linked_elsewhere
            )
            SubscriptionCodeException.ErrorCode.ALREADY_LINKED -> ErrorResult(R.string.subscription_code_already_linked)
            SubscriptionCodeException.ErrorCode.MSISDN_ALREADY_LINKED -> ErrorResult(R.string.subscription_code_linked_elsewhere)
            SubscriptionCodeException.ErrorCode.NOT_ACTIVE -> ErrorResult(R.string.subscription_code_not_active)
            SubscriptionCodeException.ErrorCode.TOO_MANY_ATTEMPTS -> ErrorResult(R.string.subscription_code_too_many_attempts)
            else -> ErrorResult(R.string.subscription_code_already_linked)
        }
    }

    /**
     * Only fixed-line numbers go ahead. The number is sent in international format along with the
     * code. A response with no code exception leads to a reset. A code exception becomes a
     * SuccessInput with the mapped message and error code, which sets isFound to true.
     */
    fun addSubscription(phoneNumber: String, code: String) {
        val phone = PhoneNumber.parseOrUnknown(phoneNumber)
        if (phone.isFixedLine()) {
            val request: LinkAction = LinkAction.Add(phone.format(PhoneNumber.NumberFormat.INTERNATIONAL), code)

            disposables +=
                session.capi.capiCache.linkedSubscriptions.post(LinkSubscription(request)).toV2()
                    .subscribeBy(onError = {
                        CrashlyticsLogger.logFailure("AddSubscription model", "Error processing inputs", it)
                        inputs.onNext(ErrorInput(it))
                    }, onNext = {
                        if (it.getCodeException() == null) {
                            // The subscriptions cache is invalidated before ResetInput is emitted,
                            // so the cache no longer holds the pre-link data.
                            session.capi.cache().subscriptions().invalidate() //cache invalid
                            inputs.onNext(ResetInput)
                        } else
                            inputs.onNext(SuccessInput(toErrorMessage(it.getCodeException()), it.getCodeException()?.errorCode))
                    })
        } else {
            // Any other number becomes an ErrorState that replaces the current state.
            inputs.onNext(ErrorInput(IllegalStateException()))
        }
    }

    /**
     * Requires a fixed-line number that is not mobile. LinkRequestedOutput is emitted before the
     * post, and the response's business flag is stored on the user. On success, SelectInput
     * carries the original unformatted string, which the reducer turns into SelectedOutput.
     */
    fun linkSubscription(phoneNumber: String) {
        val phone = PhoneNumber.parseOrUnknown(phoneNumber)
        if (phone.isFixedLine() && !phone.isMobile()) {
            viewEffects.onNext(LinkRequestedOutput)

            val request: LinkAction = LinkAction.Add(phone.format(PhoneNumber.NumberFormat.INTERNATIONAL))
            disposables +=
                session.capi.capiCache.linkedSubscriptions.post(LinkSubscription(request)).toV2()
                    .subscribeBy(onError = {
                        CrashlyticsLogger.logFailure("AddSubscription model", "Error processing inputs", it)
                        inputs.onNext(ErrorInput(it))
                    }, onNext = {
                        session.user.setBusinessCustomer(it.isBusinessError())
                        if (it.getCodeException() == null)
                            inputs.onNext(SelectInput(phoneNumber))
                        else
                            inputs.onNext(SuccessInput(toErrorMessage(it.getCodeException()), it.getCodeException()?.errorCode))
                    })
        } else {
            inputs.onNext(ErrorInput(IllegalStateException()))
        }
    }
}
