/*
 * Builds the installment-plan rows for a selection: a factory from
 * InvoiceComponentFactory.create() supplies them with fixed padding and its own color scheme, and
 * the rows are returned in a fresh list.
 */
package mtm.feature.invoices

import unnamed.BaseItem
import unnamed.InstallmentPlans
import unnamed.Padding

fun buildItems(
    requestInstallmentPlans: InstallmentPlans?,
    select: String
): List<BaseItem<*, *>> {
    val newList = mutableListOf<BaseItem<*, *>>()
    val factory = InvoiceComponentFactory.create()

    val paymentTerms = factory.installmentComponents(
        defaultPadding = Padding(20, 20, 16, 16),
        defaultPanelColorScheme = factory.colorScheme,
        requestInstallmentPlans = requestInstallmentPlans,
        select = select,
    )
    newList += paymentTerms
    return newList
}
