package unnamed

/**
 * The PDF of an invoice and of its specification (the navigator hands the fields to the PDF
 * screen in this order: invoice URL, specification URL, title, file names, notifications, MSISDN
 * and whether to show the invoice/specification switch).
 */
data class InvoicePdfDestination(
    val invoiceId: String,
    val invoiceNumber: String,
    val pdfUrl: Text?,
    val amount: Text?,
    val date: Text?,
    val accountNumber: ArrayList<Text>?,
    val dueDate: Text?,
    val status: Boolean
) : Destination()
