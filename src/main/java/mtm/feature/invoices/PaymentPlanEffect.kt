/*
 * One-off payment-plan outcomes: show an error, retry, or dismiss.
 */
package mtm.feature.invoices

sealed class PaymentPlanEffect {
    object ShowError : PaymentPlanEffect()
    object Retry : PaymentPlanEffect()
    object Dismiss : PaymentPlanEffect()
}
