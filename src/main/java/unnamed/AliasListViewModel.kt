/*
 * Loads linked subscriptions and the home subscriber together when the view state is subscribed,
 * emits Loading, then a list made of a section header and one row per selectable subscription.
 * Because combineLatest emits again whenever either source emits, the whole list is rebuilt on
 * each change. At most one load stream is kept: a new one disposes the previous one, and clearing
 * the view model disposes the current one.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

class AliasListViewModel(val capi: CapiResources): BaseViewModel<AsyncState<AliasListState>, ViewEffect, Input>() {

    private var aliasesDisposable: Disposable? = null

    override fun onCleared() {
        aliasesDisposable?.dispose()
        super.onCleared()
    }

    override fun viewState(): io.reactivex.Observable<AsyncState<AliasListState>> {
        return super.viewState().doOnSubscribe {
            loadAliases()
        }
    }

    private fun buildAliasList(subscriptions: LinkedSubscriptions, optionalSubscriber: Optional<ThuisSubscriber>) {
        val list = ArrayList<BindingItem<*, *>>()
        list += SectionHeader(ErrorResult(TextIds.aliasListTitle), ErrorResult(TextIds.aliasListSubtitle), null)
        val lastIndex = subscriptions.selectableSubscriptions.lastIndex
        for ((index: Int, entry) in subscriptions.selectableSubscriptions.withIndex()) {
            val title = CharText(entry.agreement?.productName)
            val accountType = entry.contractType
            // Row numbers start at 1, while the list position below uses the zero-based index.
            val subscription = SubscriptionRow(entry, index = index + 1)
            // When the subscriber's product summary exists it is used as the label for every row;
            // only a missing summary falls back to the row's contract type.
            var label: SubscriptionLabel? = optionalSubscriber.get()?.let { ThuisSubscriptionMapper.productSummary(it) }
            if (label == null) {
                label = entry.contractType.toLabel()
            }
            // Derived from the zero-based index and the last index, so the first and last rows can
            // be told apart.
            val position = index.toListPosition(lastIndex)
            list += LinkedSubscriptionView(title, accountType, subscription, listPosition = position, subscriptionSubtitle = label, location = null, agreement = null)
        }
        viewState.onNext(SuccessState(AliasListState(list)))
    }

    private fun AccountType.toLabel(): SubscriptionLabel {
        return when (this) {
            AccountType.PREPAID -> {
                ErrorResult(TextIds.prepaid)
            }
            AccountType.POSTPAID -> {
                ErrorResult(TextIds.postpaid)
            }
            AccountType.THUIS -> {
                ErrorResult(TextIds.thuis)
            }
            else -> {
                // Any other account type gets an empty text label.
                CharText("")
            }
        }
    }

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    private fun loadAliases(){
        viewState.onNext(Loading())
        // combineLatest emits nothing until both sources have emitted at least once; the second
        // element of each pair is an Optional.
        val observable = Observable.combineLatest(
            capi.linkedSubscriptions.get(),
            capi.thuisSubscriber.get().wrapOptional(),
            ::Pair
        )
        fun onError(t: Throwable){
            CrashlyticsLogger.logFailure("AliasList", t.message, t)
            viewState.onNext(ErrorState(t))
        }
        fun onComplete(it: Pair<LinkedSubscriptions, Optional<ThuisSubscriber>>) {
            val subscriptions = it.first
            val optional = it.second
            buildAliasList(subscriptions, optional)
        }
        // Disposing first means only the latest load can write to the view state.
        aliasesDisposable?.dispose()
        aliasesDisposable = observable.subscribeBy(onError = ::onError, onNext = ::onComplete)
    }
}
