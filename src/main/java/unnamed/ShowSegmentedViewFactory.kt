package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.invoices.PaymentPlanViewModel

/**
 * Builds the invoice PDF screen's PaymentPlanViewModel, with or without the segmented control;
 * modelClass is not looked at.
 */
data class ShowSegmentedViewFactory(private val showSegmentedView: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentPlanViewModel(showSegmentedView) as T
}
