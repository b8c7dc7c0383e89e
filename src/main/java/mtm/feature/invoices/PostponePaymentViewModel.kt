/*
 * Drives a payment-postponement screen by folding PostponeEvent inputs with scan into
 * AsyncState<PostponeState>, and sends the postpone call's outcome out as InvoiceResult effects.
 * Data loading is tied to subscription: every subscribe to viewState() reads invoice details from
 * the cache and feeds the result back into inputs as a StateChange or Error event. A Postpone
 * event starts the network call and leaves the state data as it was.
 */
package mtm.feature.invoices

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import unnamed.ApiClient
import unnamed.AsyncState
import unnamed.BaseViewModel
import unnamed.ErrorState
import unnamed.Loading
import unnamed.PostponeRequest
import unnamed.PostponeState
import unnamed.SuccessState
import unnamed.bindTo
import unnamed.mapEither

class PostponePaymentViewModel(
    private val capi: ApiClient,
) : BaseViewModel<AsyncState<PostponeState>, InvoiceResult, PostponeEvent>() {

    init {
        viewState.onNext(Loading())

        disposables += inputs.scan<AsyncState<PostponeState>>(
            SuccessState(
                PostponeState()
            )
        ) { asyncState, event ->
            when (asyncState) {
                is ErrorState, is Loading -> {
                    // Error and Loading states pass through unchanged, whatever the event.
                    asyncState
                }
                is SuccessState -> {
                    val currentData = asyncState.data
                    when (event) {
                        is PostponeEvent.StateChange -> {
                            // Only postponed and postponeFrom are taken from the event, and any
                            // other fields keep their current values. A cache read with date D
                            // yields postponeFrom D and postponed false.
                            SuccessState(
                                currentData.copy(
                                    postponed = event.state.postponed,
                                    postponeFrom = event.state.postponeFrom,
                                )
                            )
                        }
                        is PostponeEvent.Postpone -> {
                            postponePayment(event.date)
                            SuccessState(currentData.copy())
                        }
                        is PostponeEvent.Error -> {
                            // The throwable is not stored, so a failed cache read leaves the data
                            // as it was.
                            SuccessState(currentData)
                        }
                    }
                }
            }
        }
            .distinctUntilChanged()
            .mapEither { currentData: PostponeState ->
                currentData.copy()
            }
            .bindTo(viewState)
    }

    /**
     * doOnSubscribe runs for each subscriber, so every subscription starts its own cache read, and
     * each of those reads is added to disposables.
     */
    override fun viewState(): Observable<AsyncState<PostponeState>> = super.viewState()
        .distinctUntilChanged()
        .doOnSubscribe {
            disposables += capi.cache()
                .invoiceDetails()
                .get()
                .subscribeBy(
                    onError = {
                        inputs.onNext(PostponeEvent.Error(it))
                    },
                    onNext = { paymentDeferral ->
                        inputs.onNext(
                            PostponeEvent.StateChange(
                                PostponeState(
                                    postponeFrom = paymentDeferral.date,
                                    postponed = false,
                                )
                            )
                        )
                    }
                )
        }

    private fun postponePayment(date: String) {
        // Mirrors the plan request in PaymentTermsViewModel, handling the result on the main
        // thread. An error becomes Failure with the message, or "null" without one. Each result
        // becomes Success carrying the response, followed by invalidating the same four caches.
        disposables += capi.actions()
            .postponement()
            .postpone(PostponeRequest(date = date))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    viewEffects.onNext(
                        InvoiceResult.Failure(
                            errorMessage = it.message.toString()
                        )
                    )
                },
                onNext = {
                    viewEffects.onNext(
                        InvoiceResult.Success(
                            response = it
                        )
                    )

                    capi.cache().invoiceList().invalidate()
                    capi.cache().invoiceDetails().invalidate()
                    capi.cache().paymentTerms().invalidate()
                    capi.cache().installmentPlans().invalidate()
                }
            )
    }
}
