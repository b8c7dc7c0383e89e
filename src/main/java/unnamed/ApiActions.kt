package unnamed

import io.reactivex.Observable

/**
 * The calls of one client that change the payment of the invoices: asking for installment plans and
 * postponing the payment. Each is sent through the client's request registry, which carries the
 * choice in the request's headers (the body stays empty). The answers come as RxJava 2 streams, as the
 * view models that send them take them.
 */
class ApiActions(private val requests: RequestRegistry) {

    fun requestInstallmentPlans(): InstallmentPlanRequest = InstallmentPlanRequest(requests)

    fun postponement(): Postponement = Postponement(requests)

    class InstallmentPlanRequest(private val requests: RequestRegistry) {
        /** Asks for the plan with the chosen number of installments; true once it is accepted. */
        fun request(request: InstallmentPlans.Request): Observable<Boolean> =
            requests.requestInstallmentsPlan.post(TermsRequest(mapOf("Select" to request.select))).toV2()
    }

    class Postponement(private val requests: RequestRegistry) {
        /** Moves the payment to the chosen date; true once it is accepted. */
        fun postpone(request: PostponeRequest): Observable<Boolean> =
            requests.paymentDeferral.post(PaymentDeferralRequest(mapOf("Date" to request.date))).toV2()
    }
}
