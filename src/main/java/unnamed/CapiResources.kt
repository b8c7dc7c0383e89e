/*
 * Gives each screen route its own cached, observable handle, and every handle fetches through one
 * adapter over the shared request queue. A get() call makes the adapter ask the queue for the
 * route. The callback emits the response record and completes. The record then goes through the
 * route's converter on the io scheduler and comes back on the main thread, where it is stored,
 * pushed to the handle's replaying relay and passed to any pending caller. refresh and invalidate
 * do not fetch: they hand a delay to the stored value's timer and to the queue's cache for that
 * route.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.capi.model.resource.CustomerBenefits
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import io.reactivex.rxjava3.functions.Function

class CapiResources(capi: CapiRequestQueue, config: CapiClientFactory.LinkPreference?) : ResourceProvider {

    /**
     * Sits between the caches and the request queue: one method opens a fetch for a route, the
     * other passes a delay for that route's cached entry.
     */
    interface CapiSource {
        fun createObservable(label: ScreenRoute): Observable<ExpiringRecord>
        fun setDelay(label: ScreenRoute, delayMillis: Long)
    }

    class CapiSourceAdapter(private val capi: CapiRequestQueue) : CapiSource {

        override fun createObservable(label: ScreenRoute): Observable<ExpiringRecord> {
            // Each subscription sends a new request, and the callback turns that one response into
            // at most one item followed by completion.
            return Observable.create { emitter ->
                capi.requestResource(label, CapiResponseCallback(emitter))
            }
        }

        override fun setDelay(label: ScreenRoute, delayMillis: Long) {
            // The label and delay go to capi.touchCache unchanged.
            capi.touchCache(label, delayMillis)
        }

        private class CapiResponseCallback(private val emitter: ObservableEmitter<ExpiringRecord>) : CapiRequestQueue.CallListener {

            /**
             * A null response completes with no item, so a pending get() caller sees only
             * completion. fromCache is not read.
             */
            override fun onResponse(resp: ExpiringRecord?, fromCache: Boolean) {
                resp?.let { emitter.onNext(it) }
                emitter.onComplete()
            }

            override fun onError(err: Throwable?) {
                // After disposal an error is dropped rather than signalled. A null error signals
                // nothing, and the stream stays open.
                if (emitter.isDisposed) return
                err?.let { emitter.onError(it) }
            }
        }
    }

    /**
     * Holds the last converted value for one route. T is bounded by Timer because refresh calls
     * start on the stored value.
     */
    class CachedResource<T : Timer>(
        private val source: CapiSource,
        private val label: ScreenRoute,
        private val convert: Function<ExpiringRecord, T>
    ) : ResourceHandle<T> {

        /**
         * Written only in the success callback on the main thread. refresh and invalidate never
         * clear it.
         */
        private var cachedValue: T? = null
        /**
         * Non-null only while a fetch is in flight. The error and completion callbacks reset it to
         * null, so the next get() starts a fresh request.
         */
        private var pendingSubject: PublishSubject<T>? = null
        /**
         * Replays the latest value to each new subscriber of asObservable. It is never completed
         * or errored, so those subscribers keep receiving values from every later fetch.
         */
        private val relay = BehaviorSubject.create<T>()
        private val observable: Observable<T> = relay

        override fun refresh(delayMillis: Long) {
            // Does not fetch: the stored value's timer gets the delay, and so does the queue's
            // cache entry.
            cachedValue?.start(delayMillis)
            source.setDelay(label, delayMillis)
        }

        @SuppressLint("CheckResult")
        override fun invalidateAfter(delayMillis: Long) {
            // Completable.timer fires on RxJava's computation scheduler, so observeOn moves
            // invalidate to the main thread, where the get callbacks also run. The returned
            // disposable is discarded, so a scheduled invalidation cannot be cancelled.
            Completable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ invalidate() }, errorLog)
        }

        // Serves the cached value while it is usable; otherwise all callers share one pending request.
        @SuppressLint("CheckResult")
        override fun get(): Observable<T> {
            // A local copy makes the null check and the isRunning check read the same value.
            val cached = cachedValue
            // Trace: with no stored value, or with isRunning() true, a request is started or
            // joined. With isRunning() false, the stored value is returned directly.
            return if (cached == null || cached.isRunning()) {
                // A second get() during a fetch returns the same subject, so concurrent callers
                // share one request instead of sending duplicates.
                if (pendingSubject == null) {
                    pendingSubject = PublishSubject.create()
                    // The request and the conversion run on the io scheduler. All three callbacks
                    // run on the main thread, which is where the fields are updated.
                    source.createObservable(label)
                        .map(convert)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { resource ->
                                cachedValue = resource
                                // The relay is fed before the pending subject, so asObservable
                                // subscribers see each fetched value even when nobody is waiting
                                // on get().
                                relay.onNext(resource)
                                pendingSubject?.onNext(resource)
                            },
                            { error ->
                                pendingSubject?.onError(error)
                                // Clearing after an error lets the next get() retry instead of
                                // rejoining a failed subject.
                                pendingSubject = null
                            },
                            {
                                pendingSubject?.onComplete()
                                pendingSubject = null
                            }
                        )
                }
                // This is non-null because it was just set here or by an earlier call. A
                // PublishSubject does not replay, so callers must subscribe before the main-thread
                // callback delivers the result.
                pendingSubject!!
            } else {
                // Emits the stored value once and completes, without any request.
                Observable.just(cachedValue!!)
            }
        }

        /**
         * Unlike get(), subscribing here never starts a fetch; it only observes values that get()
         * brings in.
         */
        override fun asObservable(): Observable<T> = observable

        override fun invalidate() {
            // Equivalent to refresh with a zero delay: the stored value's timer and the queue's
            // cache entry are both restarted at 0.
            refresh(0)
        }
    }

    /**
     * Records every handle created by createCache, keyed by route. A repeated route would replace
     * the earlier entry.
     */
    private val resourcesByLabel = mutableMapOf<ScreenRoute, CachedResource<out Timer>>()

    /**
     * Builds the handle and registers it in the map before returning it, so every property below
     * is also reachable by its route.
     */
    private fun <T : Timer> createCache(source: CapiSource, label: ScreenRoute, converter: Function<ExpiringRecord, T>): CachedResource<T> {
        val resource = CachedResource(source, label, converter)
        resourcesByLabel[label] = resource
        return resource
    }

    /**
     * One adapter is shared by all handles, so every fetch and delay goes to the same capi queue.
     */
    private val adapter = CapiSourceAdapter(capi)

    /**
     * Each property is created eagerly during construction, in declaration order, and binds one
     * route to the converter that builds its model from the raw record.
     */
    override val account = createCache(adapter, ScreenRoute.ACCOUNT, { Account(it) })
    override val customer = createCache(adapter, ScreenRoute.CUSTOMER, { CustomerInfo(it) })
    override val invoices = createCache(adapter, ScreenRoute.INVOICES, { InvoiceListResponse(it) })
    override val invoicePaymentStatus = createCache(adapter, ScreenRoute.INVOICE_PAYMENT_STATUS, { InvoicePaymentStatus(it) })
    override val invoicePaymentSettings = createCache(adapter, ScreenRoute.INVOICE_PAYMENT_SETTINGS, { InvoicePaymentSettings(it) })
    override val handsetAgreement = createCache(adapter, ScreenRoute.HANDSET_AGREEMENT, { HandsetAgreement(it) })
    override val subscription = createCache(adapter, ScreenRoute.SUBSCRIPTION, { Subscription(it) })
    val voiceMailSettings = createCache(adapter, ScreenRoute.VOICE_MAIL_SETTINGS, { VoiceMailSettings(it) })
    override val subscriber = createCache(adapter, ScreenRoute.SUBSCRIBER, { SubscriberResource(it) })

    /** The calls that send changes to these documents (the subscriber's name...), over the same client. */
    val requests: RequestRegistry by lazy { ApiGateway(capi, config) }
    override val postpaidBundleStatus = createCache(adapter, ScreenRoute.POSTPAID_BUNDLE_STATUS, { PostpaidBundleStatus(it) })
    override val postpaidBundleStatusDetails = createCache(adapter, ScreenRoute.POSTPAID_BUNDLE_STATUS_DETAILS, { PostpaidBundleStatusDetails(it) })
    val postpaidDataBundleStatus = createCache(adapter, ScreenRoute.POSTPAID_DATA_BUNDLE_STATUS, { PostpaidDataBundleStatus(it) })
    override val postpaidDataBundleFupResets = createCache(adapter, ScreenRoute.POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS, { PostpaidDataBundleFupResets(it) })
    override val postpaidSubscriptionProducts = createCache(adapter, ScreenRoute.POSTPAID_SUBSCRIPTION_PRODUCTS, { SubscriptionProducts(it) })
    override val postpaidAvailableProducts = createCache(adapter, ScreenRoute.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS, { PostpaidSubscriptionAvailableProducts(it) })
    override val postpaidSubscription = createCache(adapter, ScreenRoute.POSTPAID_SUBSCRIPTION, { PostpaidSubscription(it) })
    override val postpaidSubscriptions = createCache(adapter, ScreenRoute.POSTPAID_SUBSCRIPTIONS, { PostpaidSubscriptions(it) })
    override val prepaidBundleStatus = createCache(adapter, ScreenRoute.PREPAID_BUNDLE_STATUS, { PrepaidBundleStatus(it) })
    override val prepaidSubscription = createCache(adapter, ScreenRoute.PREPAID_SUBSCRIPTION, { PrepaidSubscription(it) })
    override val prepaidAvailableProducts = createCache(adapter, ScreenRoute.PREPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS, { PrepaidAvailableProducts(it) })
    val connection = createCache(adapter, ScreenRoute.CONNECTION, { Connection(it) })
    val roamingBundles = createCache(adapter, ScreenRoute.ROAMING_BUNDLES, { RoamingBundles(it) })
    override val availableRoamingBundles = createCache(adapter, ScreenRoute.AVAILABLE_ROAMING_BUNDLES, { RoamingBundleList(it) })
    val community = createCache(adapter, ScreenRoute.COMMUNITY, { CommunityResource(it) })
    val pushNotificationRegistrationStatus = createCache(adapter, ScreenRoute.PUSH_NOTIFICATION_REGISTRATION_STATUS, { RegistrationStatus(it) })
    override val postpaidContract = createCache(adapter, ScreenRoute.POSTPAID_CONTRACT, { Contract(it) })
    override val countryRoamingInfo = createCache(adapter, ScreenRoute.COUNTRY_ROAMING_INFO, { CountryRoamingInfo(it) })
    val contact = createCache(adapter, ScreenRoute.CONTACT, { ContactData(it) })
    override val hardwareInvoices = createCache(adapter, ScreenRoute.HARDWARE_INVOICES, { HardwareInvoices(it) })
    /**
     * This is the only converter here that also receives the link preference passed to the
     * constructor.
     */
    override val linkedSubscriptions = createCache(adapter, ScreenRoute.LINKED_SUBSCRIPTIONS, { LinkedSubscriptions(it, config) })
    /**
     * Some converters call a factory function instead of a constructor. Either way the function
     * runs on the io scheduler inside get()'s chain.
     */
    override val customerBenefits = createCache(adapter, ScreenRoute.CUSTOMER_BENEFITS, { CustomerBenefits.fromResponse(it) })
    override val thuisSubscriber = createCache(adapter, ScreenRoute.THUIS_SUBSCRIBER, { ThuisSubscriber.parse(it) })
    override val tvSettings = createCache(adapter, ScreenRoute.TV_SETTINGS, { TvSettings.fromResponse(it) })
    override val fixedOrderStatus = createCache(adapter, ScreenRoute.FIXED_ORDER_STATUS, { FixedOrderStatus.fromResponse(it) })
    override val fixedUsageStatus = createCache(adapter, ScreenRoute.FIXED_USAGE_STATUS, { UsageStatus.fromCapiResponse(it) })
    override val paymentDeferral = createCache(adapter, ScreenRoute.PAYMENT_DEFERRAL, { PaymentDeferral.fromResponse(it) })
    override val requestInstallmentsPlan = createCache(adapter, ScreenRoute.REQUEST_INSTALLMENTS_PLAN, { RequestInstallmentsPlan.fromResponse(it) })
    override val paymentPlan = createCache(adapter, ScreenRoute.PAYMENT_PLAN, { PaymentPlan.fromResponse(it) })
    /** The account's payment standing, as the invoice pop-up reads it. */
    val accountStatus = createCache(adapter, ScreenRoute.ACCOUNT_STATUS, { AccountStatus(it) })
    val paymentTerm = createCache(adapter, ScreenRoute.PAYMENT_TERM, { PaymentTerm(it) })
    val openBalance = createCache(adapter, ScreenRoute.OPEN_BALANCE, { OpenBalance(it) })
    val paymentArrangement = createCache(adapter, ScreenRoute.PAYMENT_ARRANGEMENT, { PaymentArrangement(it) })
    val noticeStatus = createCache(adapter, ScreenRoute.NOTICE_STATUS, { NoticeStatus(it) })
    override val fixedServiceIncident = createCache(adapter, ScreenRoute.FIXED_SERVICE_INCIDENT, { FixedServiceIncident.fromResponse(it) })
    override val dataBundles = createCache(adapter, ScreenRoute.DATA_BUNDLES, { DataBundles.fromCapiResponse(it) })
    override val fixedInvoices = createCache(adapter, ScreenRoute.FIXED_INVOICES, { FixedInvoices.fromResponse(it) })
    override val fixedPaymentStatus = createCache(adapter, ScreenRoute.FIXED_PAYMENT_STATUS, { FixedPaymentStatus.fromResponse(it) })
    override val matchedSubscriptions = createCache(adapter, ScreenRoute.MATCHED_SUBSCRIPTIONS, { MatchedSubscriptions.fromResponse(it) })
    /** The payments of this line, started through the same client as its resources. */
    val payments: Payments = Payments(ApiGateway(capi, config))
}
