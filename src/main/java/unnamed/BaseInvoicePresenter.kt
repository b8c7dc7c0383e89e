/*
 * Holds the invoice screen logic that the concrete presenters share, and reports results to the
 * view as PaymentAction values pushed on subject. Invoice state streams can pass through
 * checkLinkedSubscriptions, which may emit NoSubscriptionsAction. They can also pass through
 * toResults, which pairs each state with a fresh item list. createPayment keeps its one payment
 * subscription in disposable and reports success or failure on subject, and onCleared disposes
 * that subscription when the ViewModel ends. Helpers based on the session say whether the selected
 * link is an end user and turn the debt check into a numeric flag.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.kotlin.subscribeBy
import nl.elmeno.tmobile.capi.model.request.PaymentCreate
import nl.elmeno.tmobile.capi.model.request.PaymentType

abstract class BaseInvoicePresenter(
    var session: CapiSession,
    var exVat: Boolean,
    var invoiceConverter: InvoiceConverter
) : ViewModel(), Rx3Presenter<List<BindingItem<*, *>>, PaymentAction, Triple<Boolean, Map.Entry<String, Boolean>, Int>> {
    /**
     * Holds only the latest payment request; createPayment disposes the previous one before
     * replacing it.
     */
    private var disposable: Disposable? = null
    /**
     * A hot stream with no replay, so actions sent before the view subscribes are lost.
     */
    val subject: PublishSubject<PaymentAction> = PublishSubject.create()

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    /**
     * Each emitted state keeps its identity; the list paired with it is new and empty, ready for
     * the caller to fill.
     */
    fun Observable<SubscriptionPaymentState>.toResults()
            : Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> =
        map(ResultMapper)

    /**
     * Converts the invoice choices to link items, one per choice.
     *
     * @param response - the choices to show
     * @return - the items in the order of the choices
     */
    fun toInvoiceItems(response: List<SubscriptionPaymentState.Choices>): List<LinkItem> {
        // The last index is passed alongside each index, so three choices call ListItemPosition.of
        // with (0,2), (1,2) and (2,2).
        return response.mapIndexed { index, choice ->
            val label = SubscriptionLabel(choice.label)
            val destination = AskChatbot(choice.label)
            val position = ListItemPosition.of(index, response.lastIndex)
            LinkItem(
                destination = destination,
                titleText = label,
                clickTracking = true,
                listPosition = position
            )
        }
    }

    fun Observable<SubscriptionPaymentState>.checkLinkedSubscriptions(): Observable<SubscriptionPaymentState> =
        doOnNext { state ->
            if (FeatureFlags.isLinkedSubscriptionsEnabled() && state.linkedSubscriptions != null) {
                // Emits only when the flag is on and the linked-subscription data exists but its
                // list is null or empty; a missing container emits nothing.
                if (state.linkedSubscriptions?.linkedSubscriptions.isNullOrEmpty()) {
                    subject.onNext(NoSubscriptionsAction)
                }
            }
        }

    object ResultMapper : Function<SubscriptionPaymentState, Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {

        fun toResult(info: SubscriptionPaymentState): Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>> {
            // A new list per call, so callers filling it never share items between states.
            val invoiceItems = mutableListOf<BindingItem<*, *>>()
            return Pair(
                info,
                invoiceItems
            )
        }

        override fun apply(t: SubscriptionPaymentState): Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>> {

            return toResult(t)
        }

    }

    object PaymentErrorHandler : ((Throwable) -> Unit) {
        override fun invoke(throwable: Throwable) {
            DI.injector().createClock().logPurchase(false, null, null)
        }
    }

    /**
     * Creates a bill payment and opens its payment url.
     */
    fun createPayment() {
        disposable?.dispose()
        // On success, this logs the step with the payment reference, updates the link id, and then
        // emits the url to open. On failure, it logs the failed step and emits PaymentFailed.
        disposable = session.capi.payments.bills
            .create(PaymentCreate(0, PaymentType.MTM_BILL_PAYMENT, null, null, null))
            .subscribeBy(onError = {
                PaymentErrorHandler(it)
                subject.onNext(PaymentFailed)
            }, onNext = { paymentCreated ->
                DI.injector().createClock().logPurchase(true, null, paymentCreated.id)
                DI.injector().createClock().setUserProperty(
                    "linkId", LocaleManager.model.session?.user?.selectedLinkId
                )
                subject.onNext(OpenPaymentUrl(paymentCreated.url))

            })

    }


    /**
     * False when no link is selected, because both comparisons against null then fail.
     */
    val isEndUser: Boolean
        get() = session.selectedLink?.isBusinessLine == false && session.selectedLink?.role == AccessLevel.ENDUSER

    /**
     * True only when a link is selected and its isThuis value is true.
     */
    fun hasDebt() =
        session.selectedLink != null && session.selectedLink!!.isThuis

    /**
     * @return - 1 if [hasDebt], else 0
     */
    fun getPaymentFlag(): Int = if (hasDebt()) 1 else 0

    abstract fun loadInvoices()
}
