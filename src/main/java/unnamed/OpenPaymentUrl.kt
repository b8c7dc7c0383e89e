/*
 * A payment action carrying a URL to open, which may be null.
 */
package unnamed

data class OpenPaymentUrl(val paymentUrl: String?): PaymentAction()
