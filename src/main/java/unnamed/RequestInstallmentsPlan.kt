package unnamed

/**
 * Whether the customer may request an installments plan for the open invoices, and the [plans]
 * offered for them.
 */
class RequestInstallmentsPlan(response: ExpiringRecord) : BaseResponse(response) {

    val plans: InstallmentPlans = InstallmentPlans.fromJson(response.toJson(), DateReaders.dateReader)

    companion object {
        fun fromResponse(response: ExpiringRecord): RequestInstallmentsPlan = RequestInstallmentsPlan(response)
    }
}
