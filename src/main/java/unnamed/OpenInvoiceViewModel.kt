package unnamed

import java.net.URI

/** An unpaid invoice's row; a click opens its PDF together with its attachment, title and label. */
class OpenInvoiceViewModel(val invoice: Invoice) {

    class Invoice(val pdfUrl: URI?, val attachmentUrl: URI?, val title: String, val label: String)
}
