package unnamed

/**
 * The invoices of a fixed-line (Thuis) subscription.
 */
class FixedInvoices(response: ExpiringRecord) : BaseResponse(response) {

    /** The invoices, read as the Invoices response lists them. */
    val invoices: List<Invoice> = InvoiceListResponse(response).invoices

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedInvoices = FixedInvoices(response)
    }
}
