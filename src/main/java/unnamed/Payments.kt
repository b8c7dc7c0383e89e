package unnamed

import com.sybelix.tmnl.model.request.PaymentCreated
import io.reactivex.rxjava3.core.Observable
import nl.elmeno.tmobile.capi.model.request.PaymentCreate

/**
 * The payments of one client: starting a payment gives its id and the url of the page where it is
 * paid. [bills] is the same resource as the invoice screens name it.
 */
class Payments(private val requests: RequestRegistry) {

    val bills: Payments
        get() = this

    /** The same payments, as the subscription screen names them for the handset payment. */
    val handset: Payments
        get() = this

    /** Starts the payment; the answer carries the payment's id and the url to pay it at. */
    fun create(payment: PaymentCreate): Observable<PaymentCreated> = requests.paymentCreate.post(payment)
}
