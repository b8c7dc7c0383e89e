package unnamed

import java.net.URI

/** The latest invoice's row; a click opens its PDF with its notifications and label. */
class LatestInvoiceViewModel(val invoice: Invoice) {

    class Invoice(val pdfUrl: URI?, val notifications: List<CharSequence>, val label: String)
}
