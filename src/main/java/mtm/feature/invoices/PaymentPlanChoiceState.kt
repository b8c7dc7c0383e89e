/*
 * Holds the payment-plan list items and the chosen PaymentType.
 */
package mtm.feature.invoices

import unnamed.BindingItem

data class PaymentPlanChoiceState(val list: List<BindingItem<*, *>> = emptyList(),
                                  val selectedValue: PaymentType = PaymentType.NotDefined) {

    /**
     * NotDefined means nothing is chosen yet, and any other value counts as a selection.
     */
    val hasSelection = selectedValue != PaymentType.NotDefined
}
