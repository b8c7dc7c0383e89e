package unnamed

/**
 * The PDF of an invoice and of its specification, as the invoice PDF screen shows them.
 */
data class InvoicePdfDestination(
    val url: String,
    val specificationUrl: String,
    val title: Text?,
    val fileName: Text?,
    val specificationFileName: Text?,
    val invoiceNotification: ArrayList<Text>?,
    val msisdn: Text?,
    val showSegmentedView: Boolean,
) : Destination()
