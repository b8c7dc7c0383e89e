/*
 * Declares the builders that turn a payment selection, installment plans or terms into lists of
 * BindingItem rows, along with the panel colour scheme they share.
 */
package mtm.feature.invoices

import unnamed.BindingItem
import unnamed.InstallmentPlans
import unnamed.Padding
import unnamed.PanelColorScheme
import unnamed.TermsModel

sealed interface InvoiceComponentFactory {
    fun selectedComponents(
        selectedValue: PaymentType?,
        invoiceAmount: String?,
    ): List<BindingItem<*, *>>

    fun installmentComponents(
        defaultPadding: Padding,
        defaultPanelColorScheme: PanelColorScheme,
        requestInstallmentPlans: InstallmentPlans?,
        select: String
    ): List<BindingItem<*, *>>

    fun termsComponents(
        defaultPadding: Padding,
        defaultPanelColorScheme: PanelColorScheme,
        terms: TermsModel.Terms?,
        select: String
    ): List<BindingItem<*, *>>

    val colorScheme: PanelColorScheme

    companion object {
        /**
         * Returns a new DefaultInvoiceLayout on each call, and the view models here call it per
         * event instead of keeping one.
         */
        fun create(): InvoiceComponentFactory = DefaultInvoiceLayout()
    }
}
