package unnamed

/**
 * What the invoice list asks its screen to do: open an invoice or a payment page, show
 * notifications, ask the chatbot, sign in again, start paying the open invoices or tell that a
 * payment could not be created.
 */
abstract class PaymentAction
