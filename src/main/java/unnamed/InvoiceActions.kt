package unnamed

import java.net.URI

/** Open the PDF of an invoice at [url], with its notifications. */
data class OpenInvoice(val url: URI?, val notifications: List<CharSequence>) : PaymentAction()

/** Put [message] to the chatbot. */
data class AskChatbot(val message: String) : PaymentAction()

/** Show [items] in a bottom sheet under [title]. */
data class ShowNotificationsSheet(val title: CharSequence, val items: List<CharSequence>) : PaymentAction()

/** Show the notifications of the invoice of [period]; the notification is tracked as opened. */
data class ShowInvoiceNotifications(
    val notificationId: String,
    val category: String,
    val period: String,
    val notifications: List<CharSequence>
) : PaymentAction()

/** The session ran out: sign in again. */
object LoginRequired : PaymentAction()

/** Start paying the open invoices. */
object PayInvoices : PaymentAction()

/** The customer has no subscriptions to show invoices for. */
object NoSubscriptionsAction : PaymentAction()

/** Creating the payment failed, so there is no payment page to open. */
object PaymentFailed : PaymentAction()
