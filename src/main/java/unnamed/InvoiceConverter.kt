package unnamed

import io.reactivex.rxjava3.core.Observer

/** Turns an invoice and its payment into the row the invoice list shows. */
interface InvoiceConverter {
    fun convert(
        invoice: Invoice,
        invoicePayment: InvoicePayment?,
        hasAcceptGiro: Boolean,
        notificationLinkObserver: Observer<NotificationLink>
    ): InvoiceItem
}
