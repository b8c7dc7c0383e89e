/*
 * Builds the other-costs row list from four resource streams and keeps its sync rows in step with
 * a contact sync state. The first subscription to rows starts subscribeDetails. It combines
 * subscriptions, bundle status details, bundle status and customer, keeps the records that cost
 * something in the chosen VAT mode, and pushes the rows from buildRows into a BehaviorSubject.
 * Sync states from bindInputs edit the last emitted list instead of rebuilding it. viewState and
 * processInputs adapt these RxJava 3 streams to the RxJava 2 contract.
 */
package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord.CallType
import java.util.Date
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

class OtherCostViewModel(
    private val capiResources: CapiResources,
    private var syncState: ContactSyncState,
    private val exVat: Boolean
) : ViewModel(), ViewModelContract<List<BindingItem<*, *>>, Void, ContactSyncState> {

    private val presentation = OtherCostPresentation.createDefault()
    /**
     * Holds the last row list, so refreshSyncState can edit it and late subscribers receive it at
     * once.
     */
    private val viewStateSubject = BehaviorSubject.create<List<BindingItem<*, *>>>()
    private val disposables = CompositeDisposable()
    /**
     * Lets subscribeDetails see whether its subscription is still live.
     */
    private var detailsDisposable: Disposable? = null
    /**
     * combineLatest calls this on each emission of any of the four streams, once all four have
     * emitted at least once.
     */
    private val combineDetails: (LinkedSubscriptions, PostpaidBundleStatusDetails, PostpaidBundleStatus, CustomerInfo) -> OtherCostDetails =
        { subscriptions, postpaidBundleStatusDetails, bundleStatus, customer ->
            OtherCostDetails(subscriptions.activeLinkedSubscription, postpaidBundleStatusDetails, customer, bundleStatus.showRecurringCost, bundleStatus.nextBillDate)
        }

    /**
     * There are no one-off effects: the stream completes at once.
     */
    override fun viewEffects(): io.reactivex.Observable<Void> = io.reactivex.Observable.empty()

    /** The contract's view state: [rows], handed out as an RxJava 2 stream. */
    override fun viewState(): io.reactivex.Observable<List<BindingItem<*, *>>> =
        io.reactivex.Observable.fromPublisher(rows().toFlowable(BackpressureStrategy.LATEST))

    /** The contract's inputs: RxJava 2 streams of the sync state, fed to [bindInputs]. */
    override fun processInputs(vararg inputStreams: io.reactivex.Observable<out ContactSyncState>): io.reactivex.disposables.Disposable {
        // Each RxJava 2 stream is bridged through a buffering Flowable, so no sync state is
        // dropped.
        val inputs = inputStreams.map { Observable.fromPublisher(it.toFlowable(io.reactivex.BackpressureStrategy.BUFFER)) }
        val disposable = bindInputs(*inputs.toTypedArray())
        // Disposing the returned RxJava 2 handle disposes the merged input subscription.
        return io.reactivex.disposables.Disposables.fromAction { disposable.dispose() }
    }

    override fun dispose() {
        // The input subscription from bindInputs is owned by its caller and is not cleared here.
        disposables.clear()
    }

    /**
     * Each new subscriber calls subscribeDetails, which returns early while the details
     * subscription is live. Rows are delivered on the Android main thread.
     */
    fun rows(): Observable<List<BindingItem<*, *>>> {
        return viewStateSubject
            .doOnSubscribe { subscribeDetails() }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each state is stored for later rebuilds and applied to the rows already shown. An error is
     * logged and ends the merged subscription.
     */
    fun bindInputs(vararg inputStreams: Observable<out ContactSyncState>): Disposable =
        Observable.mergeArray(*inputStreams)
            .subscribeBy(
                onError = { CrashlyticsLogger.logError("OtherCostViewModel", "error from input", it) },
                onNext = {
                    this.syncState = it
                    refreshSyncState(it)
                })

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Puts the sync panel first in the list.
     */
    private fun addHeaderRow(orig: List<BindingItem<*, *>>): List<BindingItem<*, *>> {
        val header = PanelViewModel(SyncSource, padding = presentation.syncSpacing, totalSpacing = presentation.totalSpacing.top)
        return listOf(header) + orig
    }

    /**
     * Returns an empty list when there are no records. Otherwise the order is: sync row (when
     * unsynced), title, bill date panel, totals panel, optional recurring-cost panel, record rows,
     * then the VAT footer.
     */
    private fun buildRows(detailsRecord: List<CallDetailsRecord>, showRecurringCost: Boolean, nextBillDate: Date?, exVat: Boolean, activeLinkedSubscription: LinkedSubscription?): List<BindingItem<*, *>> {
        val items = mutableListOf<BindingItem<*, *>>()
        if (detailsRecord.isEmpty()) {
            return emptyList()
        } else {
            // Buckets prices by type: 0 for TEL, SMS and INTP, 1 for DATA, 2 for no type. For
            // example, an SMS of 150 and a call of 250 give a phoneTotal of 400.
            val sums = detailsRecord.groupBy {
                when (it.callType) {
                    CallType.DATA -> 1
                    CallType.TEL, CallType.SMS, CallType.INTP -> 0
                    null -> 2
                }
            }.mapValues { (_, v) -> v.sumOf { it.priceFor(this.exVat) } }


            // A bucket with no records has no key, so its total defaults to 0.
            val phoneTotal = sums[0] ?: 0
            val internetTotal = sums[1] ?: 0
            val otherTotal = sums[2] ?: 0

            if (syncState == ContactSyncState.Unsynced) {
                items.add(SyncRowItem.instance().item())
            }
            val totalItem = TimelineTotalViewModel(phoneTotal, internetTotal, otherTotal)
            items.add(OtherCostHeader(ResourceText(TextKeys.otherCostsTitle)))
            items.add(
                PanelViewModel(
                    BillDateItem(nextBillDate),
                    PanelViewModel.ListPosition.Top,
                    padding = presentation.itemSpacing,
                    decoration = PanelMargins.standard().copy(top = Dimens.billDateTopMargin),
                    totalSpacing = 24,
                    extraPadding = 16
                )
            )
            items.add(
                PanelViewModel(
                    totalItem,
                    PanelViewModel.ListPosition.Bottom,
                    padding = presentation.itemSpacing.copy(right = 0, bottom = 0),
                    totalSpacing = 24
                )
            )

            // The link leads to other costs only for an active linked subscription; a null
            // subscription counts as inactive.
            if (showRecurringCost) {
                val recurringCostItem = RecurringCostViewModel(
                    ResourceText(TextKeys.recurringCostTitle),
                    ResourceText(TextKeys.recurringCostDescription),
                    if (activeLinkedSubscription?.isActive == true) {
                        CostLink(CostLink.Target.Costs(CostLink.Target.Costs.Kind.OTHER_COSTS))
                    } else {
                        CostLink(CostLink.Target.None)
                    }
                )
                items.add(
                    PanelViewModel(
                        recurringCostItem,
                        PanelViewModel.ListPosition.Only,
                        padding = presentation.syncSpacing,
                        decoration = PanelMargins.standard().copy(bottom = Dimens.recurringCostBottomMargin),
                        totalSpacing = 24,
                        panelIndicator = DecorationPlacement.NONE,
                        showSeparator = false
                    )
                )
            }

            // The flag passed here is true only in the Synced state.
            items.addAll(BindingItemsFactory.create(detailsRecord, syncState == ContactSyncState.Synced, exVat, DateFormatter.Default, true))

            // The footer note states the VAT mode the prices are shown in.
            items.add(
                WrapItem(
                    ZoneItem(
                        first = ResourceText(TextKeys.footerTitle),
                        second = if (exVat) {
                            ResourceText(TextKeys.exVatNote)
                        } else {
                            ResourceText(TextKeys.incVatNote)
                        }
                    ),
                    style = Styles.footer,
                    padding = ItemPadding.standard()
                )
            )

        }
        return items
    }

    /**
     * Repeated subscribers to rows therefore share a single details subscription.
     */
    private fun subscribeDetails() {
        if (detailsDisposable?.isDisposed == false) return
        disposables += Observable.combineLatest(
            capiResources.linkedSubscriptions.get(),
            capiResources.postpaidBundleStatusDetails.get(),
            capiResources.postpaidBundleStatus.get(),
            capiResources.customer.get(),
            combineDetails
        )
            .subscribeBy(
                onError = { viewStateSubject.onError(it) },
                onNext = { details ->
                    // keep only the records that match the VAT mode
                    val filteredCalls = details.postpaid.allCallDetailsRecords.filter { it.matches(exVat) }
                    if (filteredCalls.isNotEmpty()) {
                        // Rows are rebuilt on each combined emission, using the current syncState.
                        viewStateSubject.onNext(buildRows(
                            filteredCalls,
                            details.showRecurringCost,
                            details.nextBillDate,
                            exVat,
                            details.activeLinkedSubscription
                        ))
                    } else {
                        // Sends an empty list, not an error, when no record costs anything in this
                        // VAT mode.
                        viewStateSubject.onNext(emptyList())
                    }
                }
            ).also { detailsDisposable = it }
    }

    /**
     * Rewraps each SyncRowItemOwner with the new flag and syncChanged set; other rows pass through
     * unchanged.
     */
    private fun applySyncFlag(list: List<BindingItem<*, *>>, sync: Boolean): List<BindingItem<*, *>> =
        list.map { vm ->
            when (vm) {
                is SyncRowItemOwner -> SyncRowItemOwner(itemRow = vm, sync = sync, syncChanged = true)
                else -> vm
            }
        }

    /**
     * Empty lists stay empty. When syncing is needed, the sync panel is added only if none is
     * present; otherwise every sync panel is removed.
     */
    private fun filterSyncRows(list: List<BindingItem<*, *>>, shouldSync: Boolean): List<BindingItem<*, *>> {
        // only add/remove sync header if there are other rows
        return when {
            list.isEmpty() -> list
            shouldSync && list.any { it is PanelViewModel && it.source is SyncSource } -> list
            shouldSync -> addHeaderRow(list)
            else -> list.filter { !(it is PanelViewModel && it.source is SyncSource) }
        }
    }

    /**
     * Does nothing before the first row list exists. Otherwise Unsynced adds the sync panel, any
     * other state removes it, and only Synced sets the sync flag on SyncRowItemOwner rows before
     * the list is re-emitted.
     */
    private fun refreshSyncState(it: ContactSyncState) {
        viewStateSubject.value
            ?.let { existing ->
                filterSyncRows(existing, it == ContactSyncState.Unsynced)
            }
            ?.let { rows ->
                applySyncFlag(rows, it == ContactSyncState.Synced)
            }
            ?.let {
                viewStateSubject.onNext(it)
            }
    }
}

/** The record's cost outside the bundle, without or with VAT. */
private fun CallDetailsRecord.priceFor(exVat: Boolean): Int =
    if (exVat) outsideBundleCostsExclVat else outsideBundleCostsInclVat

/** A record counts as an other cost when it costs something in the chosen VAT mode. */
private fun CallDetailsRecord.matches(exVat: Boolean): Boolean = priceFor(exVat) > 0
