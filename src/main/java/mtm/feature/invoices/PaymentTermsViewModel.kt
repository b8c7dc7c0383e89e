/*
 * Feeds the payment-terms screen by folding PaymentTermsEvent inputs with scan into
 * AsyncState<PaymentTermsData>, starting from a SuccessState of default data. Results of the plan
 * request go out as PaymentTermConfirmationEffect values. Display events rebuild parts of the
 * data, while ButtonNext only starts a network call whose outcome reaches the view through
 * effects, never through state. Request subscriptions are added to the same disposables as the
 * scan chain.
 */
package mtm.feature.invoices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import unnamed.ApiClient
import unnamed.AsyncState
import unnamed.BaseViewModel
import unnamed.BindingItem
import unnamed.ErrorState
import unnamed.InstallmentPlans
import unnamed.Loading
import unnamed.Padding
import unnamed.PaymentTermsData
import unnamed.SuccessState
import unnamed.TermsModel
import unnamed.bindTo
import unnamed.mapEither

class PaymentTermsViewModel(private val capi: ApiClient) :
    BaseViewModel<AsyncState<PaymentTermsData>, PaymentTermConfirmationEffect, PaymentTermsEvent>() {

    init {
        viewState.onNext(Loading())

        disposables += inputs.scan<AsyncState<PaymentTermsData>>(SuccessState(PaymentTermsData())) { asyncState, event ->
            when (asyncState) {
                is Loading,
                is ErrorState -> {
                    asyncState
                }
                is SuccessState -> {
                    val currentData = asyncState.data

                    when (event) {
                        is PaymentTermsEvent.PaymentTerms -> {
                            // The string template turns a missing value into text, so a null terms
                            // gives the select string "null".
                            SuccessState(
                                currentData.copy(
                                    components = buildComponents(event.terms, "${event.terms?.selectedOption}"),
                                )
                            )
                        }

                        is PaymentTermsEvent.ButtonNext -> {
                            // ButtonNext's terms string is sent as the request's select value, and
                            // the state data is copied unchanged.
                            requestInstallments(event.terms)
                            SuccessState(currentData.copy())
                        }

                        is PaymentTermsEvent.SelectedPaymentTerm -> {
                            SuccessState(
                                currentData.copy(
                                    terms = buildTerms(event.Select, event.requestInstallmentPlans),
                                )
                            )
                        }
                    }
                }
            }
        }
            .distinctUntilChanged()
            .mapEither { currentData: PaymentTermsData ->
                currentData.copy()
            }
            .bindTo(viewState)
    }

    /**
     * Wraps the factory's terms rows in a fresh mutable list, using Padding(16, 0, 16, 16) and the
     * factory's own colour scheme.
     */
    private fun buildComponents(
        terms: TermsModel.Terms?,
        select: String
    ): List<BindingItem<*, *>> {
        return mutableListOf<BindingItem<*, *>>().also { it ->
            val factory = InvoiceComponentFactory.create()
            it.addAll(
                factory.termsComponents(
                    defaultPadding = Padding(16, 0, 16, 16),
                    defaultPanelColorScheme = factory.colorScheme,
                    terms = terms,
                    select = select
                )
            )
        }
    }

    /**
     * Picks the first plan whose id equals select and maps its installments to
     * TermsModel.Item(dueDate, amount). With plan ids "a" and "b" and select "b", options come
     * from plan "b". If no plan matches or the plans are null, options is null, while
     * selectedOption still keeps select.
     */
    private fun buildTerms(
        select: String,
        requestInstallmentPlans: InstallmentPlans?
    ): TermsModel.Terms {
        val installments = requestInstallmentPlans
            ?.plans
            ?.firstOrNull {
                select == it.id
            }
            ?.installments
            ?.map {
                TermsModel.Item(it.dueDate, it.amount)
            }

        return TermsModel.Terms(
            plansNumber = requestInstallmentPlans?.amount,
            options = installments,
            selectedOption = select
        )
    }

    /**
     * Sends the plan request and handles its result on the main thread. An error becomes
     * ShowErrorEffect with the message, or "null" when it has none. Each emitted result gives
     * ShowCancelEffect with the same select and then invalidates the invoice list, invoice
     * details, payment terms and installment plan caches.
     */
    private fun requestInstallments(select: String) {
        disposables += capi.actions()
            .requestInstallmentPlans()
            .request(InstallmentPlans.Request(select = select))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    viewEffects.onNext(PaymentTermConfirmationEffect.ShowErrorEffect(result = it.message.toString()))
                },
                onNext = {
                    viewEffects.onNext(PaymentTermConfirmationEffect.ShowCancelEffect(select = select))
                    capi.cache().invoiceList().invalidate()
                    capi.cache().invoiceDetails().invalidate()
                    capi.cache().paymentTerms().invalidate()
                    capi.cache().installmentPlans().invalidate()
                }
            )
    }
}
