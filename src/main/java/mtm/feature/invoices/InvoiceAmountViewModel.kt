/*
 * Turns PaymentPlanAction inputs into AsyncState<PaymentPlanChoiceState> for the view, plus
 * one-off PaymentPlanEffect values. The init block folds every action over the previous state with
 * scan, drops consecutive equal states, copies the success data and binds the result to viewState.
 * Effects are emitted from inside the fold, so they go out while the action is being handled,
 * before the new state reaches viewState.
 */
package mtm.feature.invoices

import io.reactivex.rxkotlin.plusAssign
import unnamed.AsyncState
import unnamed.BaseViewModel
import unnamed.ErrorState
import unnamed.Loading
import unnamed.SuccessState
import unnamed.bindTo
import unnamed.mapEither

/**
 * invoiceAmount starts as the constructor amount and follows each OutstandingAmountChange; every
 * PaymentSelectionChange rebuilds its components from the latest value.
 */
class InvoiceAmountViewModel(private var invoiceAmount: String) : BaseViewModel<AsyncState<PaymentPlanChoiceState>, PaymentPlanEffect, PaymentPlanAction>() {

    init {
        // Loading goes out before the scan chain, seeded with a SuccessState of default data, is
        // bound to viewState.
        viewState.onNext(Loading())

        disposables += inputs.scan<AsyncState<PaymentPlanChoiceState>>(SuccessState(PaymentPlanChoiceState())) { asyncState, event ->
            when (asyncState) {
                is Loading, is ErrorState -> {
                    // Loading and error states are returned unchanged, so actions have no effect
                    // on the data while the state is one of these.
                    asyncState
                }
                is SuccessState -> {
                    val currentData = asyncState.data
                    when (event) {
                        is PaymentPlanAction.PaymentSelectionChange -> {
                            // Uses the latest amount: the constructor amount, or that of the
                            // last OutstandingAmountChange.
                            SuccessState(
                                currentData.copy(
                                    list = InvoiceComponentFactory.create()
                                        .selectedComponents(event.value, invoiceAmount),
                                    selectedValue = event.value
                                )
                            )
                        }
                        is PaymentPlanAction.OutstandingAmountChange -> {
                            // Keeps the current selectedValue and rebuilds only the list, with the
                            // new amount, which a later PaymentSelectionChange uses too.
                            invoiceAmount = event.outstandingAmount
                            SuccessState(
                                currentData.copy(
                                    list = InvoiceComponentFactory.create()
                                        .selectedComponents(currentData.selectedValue, event.outstandingAmount),
                                )
                            )
                        }
                        is PaymentPlanAction.Reset -> {
                            // Reset acts on the current selection only through an effect:
                            // Installments gives Dismiss, PostPayments gives ShowError, and any
                            // other value, NotDefined included, gives Retry. The data itself is
                            // never changed here.
                            if (currentData.selectedValue == PaymentType.Installments) {
                                viewEffects.onNext(PaymentPlanEffect.Dismiss)
                                SuccessState(currentData.copy())
                            } else if (currentData.selectedValue == PaymentType.PostPayments) {
                                viewEffects.onNext(PaymentPlanEffect.ShowError)
                                SuccessState(currentData.copy())
                            } else {
                                viewEffects.onNext(PaymentPlanEffect.Retry)
                                // Returning the same instance lets distinctUntilChanged drop it,
                                // so only the Retry effect is seen.
                                asyncState
                            }
                        }
                    }
                }
            }
        }
            .distinctUntilChanged()
            .mapEither { currentData: PaymentPlanChoiceState ->
                currentData.copy()
            }
            .bindTo(viewState)

    }
}
