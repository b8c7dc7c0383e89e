/*
 * Actions for a payment-plan screen: reset, a new outstanding amount, or a new payment selection.
 */
package mtm.feature.invoices

sealed class PaymentPlanAction {
    object Reset : PaymentPlanAction()
    data class OutstandingAmountChange(val outstandingAmount: String) : PaymentPlanAction()
    data class PaymentSelectionChange(val value: PaymentType) : PaymentPlanAction()
}
