package mtm.feature.invoices

import unnamed.InstallmentPlans

/**
 * Possible screen states. Initial is the one that carries no data or error.
 */
sealed class PaymentTermsState {
    data class ErrorOccurred(val error: Throwable) : PaymentTermsState()
    data class PaymentTermsData(val data: InstallmentPlans) : PaymentTermsState()
    /**
     * Fields mirror PaymentTermsEvent.SelectedPaymentTerm.
     */
    data class SelectedPaymentTerm(
        val Select: String,
        val requestInstallmentPlans: InstallmentPlans?,
    ) : PaymentTermsState()
    object Initial : PaymentTermsState()
}
