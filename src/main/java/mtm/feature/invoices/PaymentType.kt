/*
 * Closed set of payment choices, where each singleton holds its constructor string as value.
 */
package mtm.feature.invoices

sealed class PaymentType(val value: String) {
    object NotDefined : PaymentType("NotDefine")
    object Installments: PaymentType("installments")
    object PostPayments: PaymentType("postpayments")

    companion object {}
}
