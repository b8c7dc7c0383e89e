/*
 * Holds the invoice screen's state as LoadResult<InvoiceData> and reduces PaymentTermsState inputs
 * into it. The init block emits LoadingState, then scans inputs from a Content with empty
 * InvoiceData, which scan emits before any input, and passes each result through
 * distinctUntilChanged and InvoiceCopier into viewState. Subscribing to viewState fetches
 * installment plans and feeds their arrival or failure back into inputs as Loaded or
 * ErrorOccurred.
 */
package mtm.feature.invoices

import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import unnamed.BaseViewModel
import unnamed.CapiResources
import unnamed.Content
import unnamed.ErrorState
import unnamed.InstallmentPlans
import unnamed.InvoiceData
import unnamed.InvoicesEffect
import unnamed.LoadResult
import unnamed.LoadingState
import unnamed.ShowPaymentPlans
import unnamed.TermsModel
import unnamed.ResourceCache
import unnamed.mapEither
import unnamed.subscribeTo

class InvoicesViewModel(private val capi: CapiResources) : BaseViewModel<LoadResult<InvoiceData>, InvoicesEffect, PaymentTermsState>() {
    init {
        viewState.onNext(LoadingState())

        disposables += inputs.scan(Content(InvoiceData())) { currentData: LoadResult<InvoiceData>, input: PaymentTermsState ->
            when (currentData) {
                is LoadingState, is ErrorState -> currentData
                is Content -> {
                    var invoiceData = currentData.value
                    when (input) {
                        is PaymentTermsState.PaymentSelection -> {
                            val list = buildItems(
                                requestInstallmentPlans = input.plans,
                                select = input.select
                            )
                            val select = input.select
                            invoiceData = invoiceData.copy(list = list, select = select)
                        }

                        is PaymentTermsState.SelectedPaymentTermState -> {
                            // Derives terms for the chosen plan; the list and the selection are
                            // not touched.
                            invoiceData = invoiceData.copy(terms = buildTerms(input.select, input.requestInstallmentPlans))
                        }

                        is PaymentTermsState.Initial -> {
                            // Only emits an effect with the current terms; the data itself is
                            // unchanged.
                            viewEffects.onNext(ShowPaymentPlans(invoiceData.terms))
                        }

                        is PaymentTermsState.Loaded -> {
                            // With no selection yet and an empty plan list, the selection stays empty.
                            val plans: InstallmentPlans = input.data
                            // Without a selection yet, the first plan is preselected
                            val list = buildItems(
                                requestInstallmentPlans = plans,
                                select = invoiceData.select.ifEmpty { plans.plans.firstOrNull()?.id.orEmpty() }
                            )
                            val select = invoiceData.select.ifEmpty { plans.plans.firstOrNull()?.id.orEmpty() }
                            // Keeps a selection made before a reload, e.g. with "6" already
                            // chosen, a later Loaded stays on "6" even if the new plans start with
                            // "3".
                            invoiceData = invoiceData.copy(list = list, select = select, plans = plans)
                        }

                        else -> {}
                    }

                    Content(invoiceData)
                }
            }
        }
            .distinctUntilChanged()
            .mapEither(InvoiceCopier)
            .subscribeTo(viewState)
    }

    override fun viewState(): Observable<LoadResult<InvoiceData>> {
        // Every subscription loads the installment plans afresh
        return super.viewState().distinctUntilChanged().doOnSubscribe {
            // doFinally invalidates the installment-plans resource once the fetch completes, fails
            // or is disposed; results go back in as inputs, so they pass through the same reducer.
            disposables += ResourceCache(capi).installmentPlans().get()
                .doFinally { ResourceCache(capi).installmentPlans().invalidate() }
                .subscribeBy(
                    onError = { inputs.onNext(PaymentTermsState.ErrorOccurred(it)) },
                    onNext = { inputs.onNext(PaymentTermsState.Loaded(it.plans)) }
                )
        }
    }

    /**
     * Picks the plan whose id equals select and maps its installments to TermsModel.Item, e.g.
     * select "3" over plans "1" and "3" lists plan "3"'s installments; options is null when no
     * plan matches or plans is null, and plansNumber takes the request's amount.
     */
    private fun buildTerms(select: String, requestInstallmentPlans: InstallmentPlans?): TermsModel.Terms {
        return TermsModel.Terms(plansNumber = requestInstallmentPlans?.amount,
            selectedOption = select,
            options = requestInstallmentPlans?.plans?.find { select == it.id }?.installments?.map { TermsModel.Item(it.dueDate, it.amount) },
        )
    }
}
