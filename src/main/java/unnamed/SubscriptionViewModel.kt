/*
 * Drives a subscription screen's view state from screen events and backend resources. It picks a
 * Thuis-line path or a postpaid path from the session's current user. Events on inputs are mapped
 * to states in init. Each subscription to viewState, and each refresh, starts a load that combines
 * the latest resources and pushes success states straight into viewStateSubject. Load failures are
 * logged and fed back into inputs as LoadFailed, so they surface as an ErrorState through the same
 * event stream, while a handset payment reports its outcome as a view effect.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function6
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import mtm.feature.subscription.SubscriptionFeature
import nl.elmeno.tmobile.capi.model.request.PaymentCreate
import nl.elmeno.tmobile.capi.model.request.PaymentType
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * exVat feeds the price info, the state holder updates and the Thuis list builder, so the price
 * display is fixed for the model's lifetime.
 */
class SubscriptionViewModel(
    private val capi: CapiResources,
    private val user: UserAccount,
    private val exVat: Boolean
) : BaseViewModel<AsyncState<SubscriptionItem>, ViewEffect, SubscriptionEvent>() {
    
    /**
     * Starts as false so the Thuis combineLatest can emit before any PaymentInProgressChanged
     * arrives.
     */
    val handsetPaymentInProgress = BehaviorSubject.createDefault(false)
    private val subscriptionFeature = SubscriptionFeature.create()
    /**
     * Holds only the current load so the next loadSubscriptions can dispose it first; the same
     * subscription is also in disposables, so it ends with the model.
     */
    private var loadSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Set by toThuisState and read by successState; it stays false until a Thuis load has emitted.
     */
    private var thuisFutec = false
    /**
     * Computed once at construction; isPostpaidMobile can read user here because constructor
     * properties are assigned before body initializers run.
     */
    private val stateHolder = SubscriptionStateHolder(
        subscriptionFeature.getPriceInfoExVat(exVat),
        subscriptionFeature.getPriceInfo(exVat, isPostpaidMobile())
    )

    init {
        viewStateSubject.onNext(Loading())

        // flatMap lets each event yield zero or one states; onErrorReturn turns a failure into a
        // final ErrorState, after which this stream completes and handles no more events.
        val eventStream = inputs.flatMap<AsyncState<SubscriptionItem>> { event ->
            when (event) {
                is PaymentInProgressChanged -> {
                    // Only records the flag; a running Thuis load picks it up through
                    // combineLatest, so no state is emitted here.
                    handsetPaymentInProgress.onNext(event.isInProgress)
                    Observable.empty<AsyncState<SubscriptionItem>>()
                }
                
                is SubscriptionSelected -> {
                    stateHolder.setSelectedLink(event.linkId)
                    // successState reads the holder's items after the selection is stored.
                    successState()
                }
                
                is HandsetPaymentRequested -> {
                    // Loading is emitted at once, and the payment's result arrives later as a
                    // HandsetPaymentStatus effect, not as a state.
                    makeHandsetPayment()
                    Observable.just<AsyncState<SubscriptionItem>>(Loading())
                }
                
                is LoadFailed -> Observable.just<AsyncState<SubscriptionItem>>(ErrorState(event.error))
                
                else -> Observable.empty<AsyncState<SubscriptionItem>>()
            }
        }.onErrorReturn { error -> ErrorState(error) }

        disposables.add(eventStream.subscribeTo(viewStateSubject))
    }

    private fun isPostpaidMobile(): Boolean {
        // A user with a business line selected never counts as postpaid mobile, whatever the line
        // type.
        return !user.isSelectedBusiness &&
                user.getSubscriptionType() == UserAccount.SubscriptionLine.SubscriptionType.POSTPAID_MOBILE
    }

    override fun viewState(): Observable<AsyncState<SubscriptionItem>> {
        // doOnSubscribe makes every new subscriber trigger a fresh load, which disposes the
        // previous one.
        return super.viewState()
            .doOnSubscribe { loadSubscriptions() }
            .observeOn(scheduler)
    }

    /** Loads the subscriptions again, as the screen's pull to refresh asks. */
    fun refresh() {
        loadSubscriptions()
    }

    private fun makeHandsetPayment() {
        val payment = PaymentCreate(
            amount = 0,
            scenario = PaymentType.HARDWARE_PAYMENT
        )
        
        val paymentStream = capi.payments.handset
            .create(payment)
            .doOnSubscribe { stateHolder.setPaymentLoading(true) }

        disposables.add(
            paymentStream.subscribeBy(
                onNext = { resp ->
                    stateHolder.setPaymentLoading(false)
                    viewEffectsSubject.onNext(HandsetPaymentStatus(resp.id, resp.url))
                },
                onError = { 
                    stateHolder.setPaymentLoading(false)
                    viewEffectsSubject.onNext(HandsetPaymentStatus(null, null))
                }
            )
        )
    }

    private fun loadSubscriptions() {
        // Disposing first keeps a single load running, so an older combineLatest cannot keep
        // pushing states after a refresh.
        loadSubscription?.dispose()
        val session = LocaleManager.model.session
        val isThuis = session?.user?.isThuisLine == true
        
        // Thuis lines are built from the thuis subscriber and linked subscriptions only
        if (isThuis) {
            // combineLatest emits once all three sources have emitted, then on any change. For
            // example, flipping handsetPaymentInProgress from false to true re-emits a state with
            // progress true, built from the last subscriber and linked subscriptions.
            val thuisStream = io.reactivex.rxjava3.core.Observable.combineLatest(
                capi.thuisSubscriber.get().wrapOptional(),
                capi.linkedSubscriptions.get().wrapOptional(),
                handsetPaymentInProgress,
                ThuisTripleCombiner()
            )
            
            val thuisSubscription = thuisStream.toThuisState().subscribeBy(
                onNext = { viewStateSubject.onNext(it) },
                onError = { error ->
                    CrashlyticsLogger.logError("SubscriptionModel(Thuis)", error.message, error)
                    inputs.onNext(LoadFailed(error))
                }
            )
            loadSubscription = thuisSubscription
            // loadSubscription keeps the handle for the next reload, while the action in
            // disposables covers teardown of the model.
            disposables.add(Disposables.fromAction(thuisSubscription::dispose))
        } else {
            // The postpaid subscription is wrapped with OptionalValue.of, while the other sources
            // use wrapOptional.
            val postpaidStream = capi.postpaidSubscription
                .get()
                .map { PostpaidSubscriptionWrapper().apply(it) }
            
            // All six sources must emit before the first SubscriptionInfo; afterwards any emission
            // rebuilds the info and reruns every holder update.
            val fullStream = io.reactivex.rxjava3.core.Observable.combineLatest(
                postpaidStream,
                capi.postpaidSubscriptionProducts.get().wrapOptional(),
                capi.postpaidContract.get().wrapOptional(),
                capi.handsetAgreement.get().wrapOptional(),
                capi.postpaidSubscriptions.get().wrapOptional(),
                capi.linkedSubscriptions.get().wrapOptional(),
                SubscriptionCombiner()
            )
            
            val fullSubscription = fullStream.toSubscriptionState().subscribeBy(
                onNext = { viewStateSubject.onNext(it) },
                onError = { error ->
                    CrashlyticsLogger.logError("SubscriptionModel", error.message, error)
                    inputs.onNext(LoadFailed(error))
                }
            )
            loadSubscription = fullSubscription
            disposables.add(Disposables.fromAction(fullSubscription::dispose))
        }
    }

    /**
     * Builds a state from cached data without a backend call, which is why the Thuis branch relies
     * on thuisFutec and the subject's current value.
     */
    private fun successState(): Observable<SuccessState<SubscriptionItem>> {
        val session = LocaleManager.model.session
        val isThuis = session?.user?.isThuisLine == true
        
        return if (isThuis) {
            // The Thuis result here reports the subject's current handsetPaymentInProgress and the
            // last known futec status.
            Observable.just(
                SuccessState<SubscriptionItem>(
                    SubscriptionViewState(
                        items = stateHolder.items,
                        validTariffSelected = false,
                        futecSubscription = thuisFutec,
                        handsetPaymentInProgress = handsetPaymentInProgress.value ?: false
                    )
                )
            )
        } else {
            Observable.just(
                SuccessState<SubscriptionItem>(
                    SubscriptionResult(
                        items = stateHolder.items
                    )
                )
            )
        }
    }

    private fun io.reactivex.rxjava3.core.Observable<SubscriptionInfo>.toSubscriptionState(): io.reactivex.rxjava3.core.Observable<AsyncState<SubscriptionItem>> {
        return map { info ->
            if (info.isEmpty) {
                SuccessState(
                    SubscriptionResult(
                        validTariffSelected = info.isEmpty
                    )
                )
            } else {
                val session = LocaleManager.model.session
                val userData = session?.user
                // Every holder update below runs before items is read, so the emitted items
                // reflect this whole info.
                stateHolder.setBusinessState(
                    userData?.isSelectedBusiness == true,
                    userData?.isBusiness == true
                )
                stateHolder.updateSubscription(user.getFormattedNationalDash(), info.postpaidSubscription)
                stateHolder.updateFromInfo(info, exVat, isPostpaidMobile(), info.contract)
                stateHolder.setProducts(info.products)
                // Without an agreement, setHandsetAgreement is not called for this emission.
                info.handsetAgreement?.let { stateHolder.setHandsetAgreement(it, info.postpaidSubscription?.msisdn) }
                stateHolder.setPostpaidSubscriptions(user.getFormattedNationalDash(), info.postpaidSubscriptions?.summary)
                SuccessState(
                    SubscriptionResult(
                        items = stateHolder.items
                    )
                )
            }
        }
    }

    private fun io.reactivex.rxjava3.core.Observable<Triple<ThuisSubscriber?, LinkedSubscriptions?, Boolean>>.toThuisState(): io.reactivex.rxjava3.core.Observable<AsyncState<SubscriptionItem>> {
        // The subscriber and the linked subscriptions may each be null when their source had no
        // value.
        return map { (thuisSubscriber, linkedSubs, progress) ->
            val activeSubscription = linkedSubs?.linkedSubscriptions
                ?.firstOrNull { 
                    // The selected line is read from the session on each emission, not fixed when
                    // the load starts.
                    it.linkId == LocaleManager.model.session?.user?.selectedLine?.linkId 
                }
            // With no matching link id, or no linked subscriptions, an empty string is passed as
            // the active link.
            val activeLink = activeSubscription?.msisdn ?: ""
            
            val items = SubscriptionListBuilder.buildThuisList(
                thuisSubscriber,
                exVat,
                activeLink,
                progress
            )
            
            val isFutec = activeSubscription?.status == ServiceStatus.FUTAC
            // Stored so a later SubscriptionSelected can rebuild a Thuis state without another
            // load.
            thuisFutec = isFutec
            
            SuccessState(
                SubscriptionViewState(
                    items = items,
                    futecSubscription = isFutec,
                    handsetPaymentInProgress = progress
                )
            )
        }
    }

    /**
     * Wraps each postpaid subscription as a present OptionalValue to match the first parameter of
     * SubscriptionCombiner.
     */
    private inner class PostpaidSubscriptionWrapper {
        fun apply(subscription: PostpaidSubscription): OptionalValue<PostpaidSubscription> {
            return OptionalValue.of(subscription)
        }
    }

    private inner class SubscriptionCombiner : Function6<
            OptionalValue<PostpaidSubscription>,
            OptionalValue<SubscriptionProducts>,
            OptionalValue<Contract>,
            OptionalValue<HandsetAgreement>,
            OptionalValue<PostpaidSubscriptions>,
            OptionalValue<LinkedSubscriptions>,
            SubscriptionInfo> {
        
        override fun apply(
            subscription: OptionalValue<PostpaidSubscription>,
            products: OptionalValue<SubscriptionProducts>,
            contract: OptionalValue<Contract>,
            agreement: OptionalValue<HandsetAgreement>,
            subscriptions: OptionalValue<PostpaidSubscriptions>,
            linkedSubs: OptionalValue<LinkedSubscriptions>
        ): SubscriptionInfo {
            // isSakelijk comes from the session at combine time, not from the constructor's user.
            return SubscriptionInfo(
                postpaidSubscription = subscription.get(),
                products = products.get(),
                isSakelijk = LocaleManager.model.session?.user?.isBusiness ?: false,
                contract = contract.get(),
                handsetAgreement = agreement.get(),
                postpaidSubscriptions = subscriptions.get(),
                isEmpty = linkedSubs.get()?.linkedSubscriptions?.isEmpty() ?: false,
                selectedLinkedSubscription = linkedSubs.get()?.activeLinkedSubscription
            )
        }
    }

    private inner class ThuisTripleCombiner : Function3<
            OptionalValue<ThuisSubscriber>,
            OptionalValue<LinkedSubscriptions>,
            Boolean,
            Triple<ThuisSubscriber?, LinkedSubscriptions?, Boolean>> {
        
        override fun apply(
            subscriber: OptionalValue<ThuisSubscriber>,
            linkedSubs: OptionalValue<LinkedSubscriptions>,
            progress: Boolean
        ): Triple<ThuisSubscriber?, LinkedSubscriptions?, Boolean> {
            // Absent optionals become nulls in the Triple that toThuisState destructures.
            return Triple(subscriber.get(), linkedSubs.get(), progress)
        }
    }
}
