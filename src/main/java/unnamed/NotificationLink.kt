package unnamed

/** A tap on the notification link of the invoice [invoiceNumber], as an [InvoiceConverter] passes it on. */
data class NotificationLink(val invoiceNumber: String, val notifications: List<CharSequence>)
