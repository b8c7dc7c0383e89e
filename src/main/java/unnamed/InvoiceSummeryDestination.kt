package unnamed

/**
 * The summary of one invoice, by invoice number.
 */
data class InvoiceSummeryDestination(val invoice: String) : Destination()
