/*
 * Holds the state of a usage details screen that switches between a data segment and a calls
 * segment, turning call detail records into list items. Inputs pushed into inputEmitter are folded
 * by a scan into an AsyncState of records, while sync-state and segment-type inputs only update
 * the mutable fields that buildItems reads later. refreshData feeds that stream by combining two
 * API resources, and it runs on each subscription to viewState, so subscribing starts a load.
 * Which items are built depends on segmentPosition, syncState and exVat, and filterSyncItems with
 * addSyncHeader inserts or removes the sync header item.
 */
package unnamed

import androidx.databinding.ViewDataBinding
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxjava3.core.Observable as SourceObservable
import java.util.Date
import unnamed.LinkedSubscription.SubscriptionType
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord

class SegmentDetailsViewModel(
    private val capiResources: CapiResources,
    private var segmentType: CallDetailsRecord.CallType,
    private var syncState: ContactSyncState,
    val exVat: Boolean,
    scheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel<AsyncState<SegmentDetails>, Any, SegmentInput>(scheduler) {
    /** The subscriptions to the API resources, which are RxJava 3 streams. */
    private val sourceDisposables = CompositeDisposable()

    /**
     * Evaluated once at construction from the constructor's segmentType, so a later
     * SegmentTypeItem input does not change this label.
     */
    private val segmentLabel: StringResource =
        (if (segmentPosition() == 0) StringResource(R.string.segment_data) else StringResource(R.string.segment_calls))

    init {
        // The scan is seeded with Loading, which is emitted before any input arrives. Error,
        // refresh and data inputs replace the state. Sync-state and segment-type inputs only
        // change fields and pass the current state through, so that state is emitted again and
        // mapped with the new field values.
        disposables += inputEmitter
            .scan<AsyncState<SegmentRecords>>(Loading()) { currentData, input ->
                var data = currentData
                if (input is SegmentInput.ErrorInput) {
                    data = ErrorState(input.throwable)
                } else if (input == SegmentInput.RefreshInput) {
                    data = Loading()
                } else if (input is SegmentData) {
                    data = SuccessState(SegmentRecords(input.records, input.nextBillDate))
                } else if (input is ContactSyncStateChange) {
                    syncState = input.state
                } else if (input is SegmentTypeItem) {
                    segmentType = input.type
                }
                data
            }
            .mapEither { SegmentDetails(buildItems(it.records, it.nextBillDate, exVat)) }
            .bindTo(viewStateSubject)
    }

    fun refreshData() {
        // Pushed before resubscribing so the state shows Loading while the new data is fetched.
        inputEmitter.onNext(SegmentInput.RefreshInput)
        // Dropping earlier source subscriptions first means only one combined API stream feeds the
        // inputs after repeated refreshes.
        sourceDisposables.clear()
        // combineLatest emits only after both resources have produced a value, and then again
        // whenever either one changes, pairing all records with the next bill date. A failure in
        // either is sent as an ErrorInput rather than ending the view-state stream.
        sourceDisposables.add(SourceObservable.combineLatest(
            capiResources.postpaidBundleStatusDetails.get(),
            capiResources.postpaidBundleStatus.get(),
            BiFunction { bundleStatusDetails: PostpaidBundleStatusDetails, bundleStatus: PostpaidBundleStatus ->
                SegmentData(
                        bundleStatusDetails.allCallDetailsRecords,
                        bundleStatus.nextBillDate) })
            .subscribeBy(
                onError = { throwable -> inputEmitter.onNext(SegmentInput.ErrorInput(throwable)) },
                onNext = { data -> inputEmitter.onNext(data) }))
    }

    override fun onCleared() {
        // The source subscriptions are held apart from disposables, so they are cleared here as
        // well, before the base cleanup.
        sourceDisposables.clear()
        super.onCleared()
    }

    public override fun viewState(): Observable<AsyncState<SegmentDetails>> {
        return withLoadingState(super.viewState())
    }

    // Reloads the data on every subscription and delivers on the view model's scheduler
    private fun <T : Any> withLoadingState(source: Observable<T>): Observable<T> {
        return source.doOnSubscribe { refreshData() }.observeOn(scheduler)

    }

    /**
     * Acts only in the calls segment, and only on a successful state, where it derives a
     * SuccessState. In it the sync header is present when Unsynced, and SyncItems are flagged when
     * Synced.
     */
    fun onSyncStateChanged(syncState: ContactSyncState) {
        if (segmentPosition() == 1) {
            when (val currentViewModel = viewStateSubject.value) {
               null -> {}
               is Loading -> {}
               is ErrorState -> {}
               is SuccessState -> {
                   SuccessState(
                        applySyncFlag(filterSyncItems(currentViewModel.data.items,
                            syncState == ContactSyncState.Unsynced),
                            (syncState == ContactSyncState.Synced)))
               }
            }
        }
    }

    fun filterSyncItems(
        items: List<BaseItem<*, *>>,
        showSyncView: Boolean
    ): List<BaseItem<*, *>> {
        // With showSyncView true and no SyncHeaderFactory item, [header, a] becomes [header, sync,
        // a] through addSyncHeader. With showSyncView false, every SyncHeaderFactory item is
        // removed. An empty list is returned as is, which also keeps addSyncHeader from indexing
        // an empty list.
        return if (items.isNotEmpty()) {
            if (showSyncView && items.any { item -> item.viewHolderFactory is SyncHeaderFactory }) {
                items
            } else {
                if (showSyncView) {
                    addSyncHeader(items)
                } else {
                    items.filter { item -> item.viewHolderFactory !is SyncHeaderFactory }
                }
            }
        } else {
            items
        }
    }

    private fun applySyncFlag(
        items: List<BaseItem<*, *>>,
        showSyncView: Boolean
    ): List<BaseItem<*, *>> {
        // Each SyncItem is replaced by a new SyncItem built from it with the given flag; other
        // items keep their identity and position.
        return items.map { item ->
            when (item) {
                is SyncItem -> SyncItem(item, showSyncView)
                else -> item
            }
        }
    }

    private fun addSyncHeader(items: List<BaseItem<*, *>>): List<BaseItem<*, out ViewDataBinding>> {
        val syncViewItem = ViewBindingItem.instance.bindingItem()
        // Needs a non-empty list, which filterSyncItems ensures. The sync item goes right after a
        // leading SegmentHeaderItem, and otherwise at the front.
        return if (items[0] is SegmentHeaderItem)
        {
            listOf(items[0], syncViewItem) + items.subList(1, (items.size))
        }
        else
        {
            listOf(syncViewItem) + items
        }
    }

    private fun buildItems(
        items: List<CallDetailsRecord>,
        nextBillDate: Date?,
        exVat: Boolean
    ): List<BaseItem<*, *>> {
        // The segment header offering both segment choices always comes first, whether or not
        // records exist.
        val itemList = mutableListOf<BaseItem<*, *>>(
                (SegmentHeaderItem(StringResource(R.string.segment_data),
                        StringResource(R.string.segment_calls), SegmentTypeItem(CallDetailsRecord.CallType.DATA),
                        SegmentTypeItem(CallDetailsRecord.CallType.TEL),
                        segmentLabel)))
        // Records are split by segmentPosition, so TEL and SMS records land in the calls segment
        // and data records in the data segment.
        val subList = filterBySegment(items, segmentPosition())

        if (subList.isNotEmpty()) {
            // The sync item is added only in the calls segment and only while contacts are
            // Unsynced.
            if ((syncState == ContactSyncState.Unsynced) && (segmentPosition() == 1)) {
                itemList.add(ViewBindingItem.instance.bindingItem())
            }

            itemList.addAll(listOf(
                    SectionHeaderItem(title = StringResource(R.string.usage_details_title)),
                        ViewBindingItem.instance.dateItem((nextBillDate ?: items
                        .last().date)),
                        LinkItem(R.string.usage_details_link,
                            icon = UsageLinkIcon,
                            styleId = LinkItem.Weight.MediumBold,
                            listPosition = ListPosition.Bottom)))
            // The synced flag passed to rows comes from syncState as it stands when the list is
            // built.
            itemList.addAll(rows(
                    subList, (syncState == ContactSyncState.Synced), exVat, ViewBindingItem.instance.rowFactory()))
            itemList.add(SectionHeaderItem(R.string.rates_title))
            itemList.add(
                RateItem(
                    StringResource(R.string.rates_description),
                    lineColour = R.color.rate_line, rowLabelStyle = R.style.RateRowLabel
                ))
            itemList.add(LinkItem(icon = RatesLinkIcon, titleText = StringResource(R.string.rates_link),
                listPosition = ListPosition.Only))
            // The price label follows exVat, choosing the ex-VAT or the inc-VAT text.
            itemList.add(
                RateItem(
                ExtraText(
                    text = StringResource(R.string.price_label),
                    extraText =  StringResource( if (exVat) R.string.price_ex_vat else R.string.price_inc_vat)),
                    rowLabelStyle = R.style.RatePrice,
                    type = SubscriptionType.default
            ))
            onSyncStateChanged(syncState)
        } else {
            // With no records for the segment, an empty-state item worded for data or calls takes
            // the place of all usage, rate and link sections.
            itemList.addAll(listOf(
                    SectionHeaderItem(StringResource(R.string.usage_details_title)),
                    SegmentErrorItem(
                        (if (segmentPosition() == 0) StringResource(R.string.segment_empty_data) else StringResource(R.string.segment_empty_calls)),
                        formatResource = StringResource(R.string.segment_empty_description))))
        }

        return itemList
    }

    private fun filterBySegment(
        items: List<CallDetailsRecord>,
        segmentPosition: Int): List<CallDetailsRecord>
    {
        // Position 0 keeps records whose type is data; any other position keeps all non-data
        // records.
        return items.filter { i -> if (segmentPosition == 0) (i.type.isData) else (!i.type.isData) }
    }

    private fun segmentPosition(): Int {
        // TEL and SMS map to 1, the calls segment; every other type, DATA included, maps to 0.
        return if ((CallDetailsRecord.CallType.TEL == segmentType) ||
            (CallDetailsRecord.CallType.SMS == segmentType)) 1 else 0
    }

    companion object {
        val defaultSpec : SegmentSpec = SegmentSpec(R.color.segment_selected_background,
            R.color.segment_unselected_background, R.color.segment_selected_text, R.color.segment_unselected_text)
    }
}
