/*
 * Exposes contractor details as an async view state, starting with Loading. Subscribing to
 * viewState starts one combineLatest stream over three CAPI resources, merged by
 * ContractorInfoCombiner. Each combined value becomes a SuccessState holding a list of binding
 * items.
 */
package unnamed

import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

class ContractorViewModel(private val capiResource: CapiResources, private val user: UserAccount?) : BaseViewModel<AsyncState<ContractorViewState>, Any, Any>() {

    init {
        // Subscribers see Loading until the first combined contractor value arrives.
        viewStateSubject.onNext(Loading())
    }

    private fun buildContractorItems(contractorInfo: ContractorInfo): List<BindingItem<*, *>> {
        // The welcome title appears only when a locale model exists and its session user has
        // isSelectedBusiness exactly false; a null session or flag gives no title.
        val contractbewaar = LocaleManager.model
        val welcomeName = if (contractbewaar != null
            && contractbewaar.session?.user?.isSelectedBusiness == false) {

            // A null or blank contractor name falls back to the account's userName; if that is
            // also null, the list starts with the two detail items.
            if (!contractorInfo.name.isNullOrBlank()) {
                contractorInfo.name
            } else {
                user?.userName
            }
        } else {
            null
        }

        return mutableListOf<BindingItem<*, *>>().apply {
            welcomeName?.let { add(TitleItem(CharText(it))) }
            add(LinkItem(titleText = ResourceText(StringResources.topDetailTitle), contentSubtitle = CharText(contractorInfo.topDetail), listPosition = ListItemPosition.Top, isClickable = false))
            add(LinkItem(titleText = ResourceText(StringResources.bottomDetailTitle), contentSubtitle = CharText(contractorInfo.bottomDetail), listPosition = ListItemPosition.Bottom, isClickable = false))
        }
    }

    /**
     * Holds the active combined stream so that repeated viewState subscriptions do not start
     * duplicate streams.
     */
    private var contractorSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * An error ends the stream after ContractorErrorHandler logs it; no error state is emitted, so
     * the view keeps its last state, Loading if nothing arrived.
     */
    private fun subscribeToContractorInfo() {
        // A null or disposed subscription lets a new stream start; a live one is reused.
        if (contractorSubscription?.isDisposed == false) return
        // Nothing is emitted until all three sources have emitted at least once.
        // The sources are RxJava 3; the subscription is disposed with the view model's disposables.
        val subscription =
            Observable.combineLatest(
                capiResource.linkedSubscriptions.get().wrapOptional(),
                capiResource.subscriber.get().wrapOptional(),
                capiResource.subscription.get().wrapOptional(),
                ContractorInfoCombiner).subscribeBy(onNext = {
                viewStateSubject.onNext(SuccessState(ContractorViewState(buildContractorItems(it))))
            }, onError = ContractorErrorHandler)
        // The RxJava 3 subscription is wrapped by the RxJava 2 Disposables.fromAction so it can
        // join this view model's disposables.
        disposables.add(Disposables.fromAction(subscription::dispose))
        contractorSubscription = subscription
    }

    override fun viewState(): io.reactivex.Observable<AsyncState<ContractorViewState>> {
        // A subscriber to viewState starts the combined subscription only when none is active; it
        // is added to disposables.
        return super.viewState().doOnSubscribe {
            subscribeToContractorInfo()
        }
    }
}
