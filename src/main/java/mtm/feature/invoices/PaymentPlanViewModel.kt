/*
 * Turns invoice inputs into an AsyncState of InvoicePdfData for the view. The view first sees
 * Loading. Then scan folds each InvoiceSource.InvoicePDF input into a new Content, taking its
 * pages and download flag from InvoicePdfPages and passing segmentedControlVisible through. States
 * equal to the previous one are dropped before the result is pushed into viewState.
 */
package mtm.feature.invoices

import unnamed.AsyncState
import unnamed.BaseViewModel
import unnamed.Content
import unnamed.ErrorState
import unnamed.InvoicePdfData
import unnamed.InvoicePdfPages
import unnamed.Loading
import unnamed.mapEither
import unnamed.subscribeTo

class PaymentPlanViewModel(showSegmentedControl : Boolean) : BaseViewModel<AsyncState<InvoicePdfData>, Any, InvoiceSource>() {

    private val segmentedControlVisible = showSegmentedControl

    init {
        // Loading initially
        viewState.onNext(Loading<InvoicePdfData>())

        // Only a Content previous state is rebuilt, and Loading or ErrorState is passed on
        // unchanged.
        val states = inputs.scan(Content(InvoicePdfData()) as AsyncState<InvoicePdfData>, { lastState, newInput ->
            when (lastState) {
                is Loading -> lastState
                is ErrorState -> lastState
                is Content -> {
                    var data = lastState.data
                    when (newInput) {
                        is InvoiceSource.InvoicePDF -> {
                            val pages = InvoicePdfPages.buildInvoiceItems(newInput.context, newInput.isFactuur, newInput.invoicePDF,
                                    newInput.specificationPDF, newInput.fileName, newInput.specificationFileName,
                                    newInput.invoiceNotification, segmentedControlVisible, if (newInput.isFactuur) 0 else 1)
                            // Position 0 is the invoice and 1 the specification, so isFactuur =
                            // false gives selectedPosition 1, the same index handed to
                            // buildInvoiceItems.
                            data = data.copy(items = pages.first, showDownloadButton = pages.second, selectedPosition = if
                                (newInput.isFactuur) 0 else 1)
                        }
                    }
                    Content(data)
                }
            }
        }).distinctUntilChanged()

        disposables.add(states
                .mapEither { InvoicePdfData(it.items, it.showDownloadButton, it.selectedPosition) }
                .subscribeTo(viewState))
    }
}
