/*
 * Inputs of PaymentTermsViewModel: terms to display, a request trigger carrying its string, and a
 * chosen plan id with the plans to search.
 */
package mtm.feature.invoices

import unnamed.InstallmentPlans
import unnamed.TermsModel

sealed class PaymentTermsEvent {
    data class PaymentTerms(
        val terms: TermsModel.Terms?
    ) : PaymentTermsEvent()

    data class ButtonNext(
        val terms: String = ""
    ) : PaymentTermsEvent()

    data class SelectedPaymentTerm(
        var Select: String,
        var requestInstallmentPlans: InstallmentPlans?,
    ) : PaymentTermsEvent()
}
