package mtm.feature.invoices

/**
 * Effects of the payment term confirmation: the request for the chosen plan failed with [result],
 * or it was accepted for the plan [select].
 */
sealed class PaymentTermConfirmationEffect {
    data class ShowErrorEffect(val result: String) : PaymentTermConfirmationEffect()
    data class ShowCancelEffect(val select: String) : PaymentTermConfirmationEffect()
}
