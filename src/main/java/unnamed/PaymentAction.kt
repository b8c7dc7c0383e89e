package unnamed

/**
 * What the invoice list asks its screen to do: open an invoice or a payment page, show
 * notifications, ask the chatbot, sign in again or start paying the open invoices.
 */
abstract class PaymentAction
