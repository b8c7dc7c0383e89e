package unnamed

/**
 * The invoices of a fixed-line (Thuis) subscription.
 */
class FixedInvoices(response: ExpiringRecord) : BaseResponse(response) {

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedInvoices = FixedInvoices(response)
    }
}
