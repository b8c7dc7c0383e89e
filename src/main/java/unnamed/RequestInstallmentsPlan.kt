package unnamed

/**
 * Whether the customer may request an installments plan for the open invoices.
 */
class RequestInstallmentsPlan(response: ExpiringRecord) : BaseResponse(response) {

    companion object {
        fun fromResponse(response: ExpiringRecord): RequestInstallmentsPlan = RequestInstallmentsPlan(response)
    }
}
