/*
 * Groups an optional invoice, its payment, payment settings and a date.
 */
package unnamed

import java.util.Date

data class InvoiceInfo(
    var latestInfo: Date? = null,
    var invoice: Invoice? = null,
    var payment: InvoicePayment? = null,
    var settings: InvoicePaymentSettings? = null,
)
