package mtm.feature.invoices

import unnamed.InstallmentPlans

/**
 * Possible screen states. Initial is the one that carries no data or error.
 */
sealed class PaymentTermsState {
    data class ErrorOccurred(val error: Throwable) : PaymentTermsState()
    data class Loaded(val data: InstallmentPlans) : PaymentTermsState()
    /**
     * Fields mirror PaymentTermsEvent.SelectedPaymentTerm.
     */
    data class SelectedPaymentTermState(
        val select: String,
        val requestInstallmentPlans: InstallmentPlans?,
    ) : PaymentTermsState()
    /**
     * A plan radio was ticked: the plans shown and the id of the plan ticked.
     */
    data class PaymentSelection(
        val plans: InstallmentPlans?,
        val select: String,
    ) : PaymentTermsState()
    object Initial : PaymentTermsState()
}
