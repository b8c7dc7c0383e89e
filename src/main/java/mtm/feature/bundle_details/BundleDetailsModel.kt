/*
 * Drives the bundle details screen by loading bundle data for the user's subscription type,
 * turning it into list items for the chosen filter and pushing LoadResult states to the view.
 * Loading starts when the view subscribes to viewState, which calls subscribeToBundles, and a
 * RefreshInput invalidates the sources and subscribes again. Postpaid users combine two sources
 * into a DashboardInfo, while prepaid users use one. buildItems dispatches through postpaidItems
 * or prepaidItems and then appends the helper's subscription panels.
 */
package mtm.feature.bundle_details

import java.util.Date
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxjava3.core.Observable as SourceObservable
import unnamed.BaseItem
import unnamed.BaseViewModel
import unnamed.BundleDetails
import unnamed.BundleDetailsInput
import unnamed.BundleStatus.Filter
import unnamed.DataBundles
import unnamed.CrashlyticsLogger
import unnamed.DashboardInfo
import unnamed.buildFilteredBundles
import unnamed.buildSortedBundles
import unnamed.buildZoneBundles
import unnamed.buildNlBundles
import unnamed.buildPlanItems
import unnamed.buildCrkItems
import unnamed.buildRoamingItems
import unnamed.buildSummaryItems
import unnamed.createSummaryItem
import unnamed.UnlimitedDayListBuilder
import unnamed.DataUnit
import unnamed.ErrorState
import unnamed.FeatureFlags
import unnamed.LoadResult
import unnamed.LoadedResult
import unnamed.LoadingState
import unnamed.Optional
import unnamed.OptionalObservables
import unnamed.PostpaidBundleStatus
import unnamed.RefreshInput
import unnamed.ResourceProvider
import unnamed.RxUtils
import unnamed.UserAccount
import unnamed.UserAccount.SubscriptionLine.SubscriptionType

class BundleDetailsModel(
    private val capiResource: ResourceProvider,
    private val filter: Filter,
    private val user: UserAccount,
    scheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel<LoadResult<BundleDetails>, Any, BundleDetailsInput>(scheduler) {

    /**
     * Holds the bundle subscriptions made by subscribeToBundles, kept apart from the base
     * disposables that hold the input binding.
     */
    private val bundleDisposables = CompositeDisposable()

    private val helper: PanelFactory = PanelFactory.createProvider()

    init {
        // The view shows LoadingState until the first bundle result arrives.
        viewStateSubject.onNext(LoadingState())

        disposables += RxUtils.bindTo(
            inputEmitter
                .flatMap {
                    if (it is RefreshInput) {
                        try {
                            refreshSources()
                        } catch (e: Exception) {
                            CrashlyticsLogger.logError(TAG, "SwipeRefresh", e)
                        } finally {
                            // Runs in finally so the bundles are subscribed again even when
                            // invalidation throws.
                            subscribeToBundles()
                        }
                    }
                    Observable.empty<Any>()
                },
            viewEffectsSubject
        )
    }

    /**
     * Takes the earliest date of the two sources, the reset date from the data bundles and days
     * left from the postpaid status. Either source may be empty, which leaves its fields null.
     */
    private val itemsCombiner = { bundles: Optional<PostpaidBundleStatus>, dataBundles: Optional<DataBundles> ->
        DashboardInfo(
            findFirstDate(bundles, dataBundles),
            helper.priorityFor(user, bundles.get()),
            dataBundles.get()?.nextReset,
            bundles.get()?.daysLeft,
            bundles.get(),
            dataBundles.get()
        )
    }

    /**
     * Dispatches on the filter subtype. Blocked is matched by equality, and any filter not listed
     * is logged and yields no items.
     */
    private fun postpaidItems(dashboardInfo: DashboardInfo): List<BaseItem<*, *>> {

        return when {
            filter is Filter.Calling -> {
                // Call and SMS units take the reset date and roaming location from the data
                // bundles, but the bundle list from the postpaid status.
                buildUnitItems(dashboardInfo.dataBundles?.nextReset, dashboardInfo.dataBundles?.location, dashboardInfo.bundles, filter.unitType)
            }
            filter is Filter.Data -> helper.createDetailPanels(filter, dashboardInfo.dataBundles)
            filter is Filter.DataMusic -> {
                if (FeatureFlags.isNewBundleDesignEnabled()) {
                    buildFilteredBundles(filter, dashboardInfo.dataBundles)
                } else {
                    // The older design shows only the music freedom summary.
                    listOfNotNull(dashboardInfo.dataBundles?.let { createSummaryItem(it) })
                }
            }
            filter is Filter.FlexCap -> buildZoneBundles(filter, dashboardInfo.dataBundles)
            filter is Filter.MainRatePlan -> {
                buildSortedBundles(filter, dashboardInfo.dataBundles)
            }
            filter is Filter.SlowSpeed -> buildNlBundles(filter, dashboardInfo.dataBundles)
            filter is Filter.UnlimitedDay -> UnlimitedDayListBuilder.buildBundleItems(filter, dashboardInfo.dataBundles)
            // Blocked is the combined calls and SMS unit (its title is the COMBI unit's name).
            filter == Filter.Blocked -> buildDataItems(dashboardInfo.dataBundles, dashboardInfo.bundles)
            else -> {
                CrashlyticsLogger.logError(TAG, "Incorrect filter for postpaid", RuntimeException("Incorrect filter for postpaid"))
                emptyList()
            }
        }
    }

    private fun subscribeToBundles() {
        val subscriptionType = user.getSubscriptionType()

        when (subscriptionType) {
            SubscriptionType.POSTPAID_MOBILE -> {
                val postpaidBundles = OptionalObservables.wrap(capiResource.postpaidBundleStatus.get())
                val dataBundles = OptionalObservables.wrap(capiResource.dataBundles.get())

                // combineLatest first emits once both wrapped sources have emitted, then again
                // whenever either updates, rebuilding all items each time.
                val dashboardInfo = SourceObservable
                    .combineLatest(postpaidBundles, dataBundles, itemsCombiner)

                // An error from either source or from building the items ends this stream with an
                // ErrorState.
                bundleDisposables += dashboardInfo
                    .mapToState()
                    .subscribeBy(
                        onError = {
                            viewStateSubject.onNext(ErrorState(it))
                        },
                        onNext = {
                            viewStateSubject.onNext(it)
                        }
                    )
            }
            // onErrorReturn turns a source error into a final ErrorState emission, so such errors
            // reach the view as state rather than the onError logger.
            SubscriptionType.PREPAID_MOBILE -> bundleDisposables += capiResource.prepaidBundleStatus
                .get()
                .map { DashboardInfo(prepaidBundles = it) }
                .mapToState()
                .onErrorReturn { ErrorState(it) }
                .subscribeBy(
                    onError = {
                        CrashlyticsLogger.logError("Dashboard", "Update error", it)
                    },
                    onComplete = {},
                    onNext = { viewStateSubject.onNext(it) }
                )
            // Thuis subscriptions get an error state at once instead of a load.
            SubscriptionType.THUIS -> viewStateSubject.onNext(ErrorState(IllegalStateException("Thuis users should not reach BundleDetailsModel")))
        }
    }

    override fun viewState(): Observable<LoadResult<BundleDetails>> {
        // Because of this wrapper, subscribeToBundles runs on every subscription to the view
        // state.
        return super.viewState().withLoadingState()
    }

    private fun refreshSources() {
        // Invalidates all three sources whatever the subscription type.
        capiResource.postpaidBundleStatus.invalidate()
        capiResource.dataBundles.invalidate()
        capiResource.prepaidBundleStatus.invalidate()
    }

    private fun findFirstDate(bundles: Optional<PostpaidBundleStatus>, dataBundles: Optional<DataBundles>): Date? {
        // Takes the earliest of the two dates and skips missing ones; the result is null only when
        // both are missing.
        return listOfNotNull(bundles.get()?.date, dataBundles.get()?.balanceDate).minOrNull()
    }

    private fun buildItems(dashboardInfo: DashboardInfo): List<BaseItem<*, *>> {
        val baseItems = mutableListOf<BaseItem<*, *>>()
        baseItems += when (user.getSubscriptionType()) {
            SubscriptionType.POSTPAID_MOBILE -> postpaidItems(dashboardInfo)
            SubscriptionType.PREPAID_MOBILE -> prepaidItems(dashboardInfo)
            SubscriptionType.THUIS -> emptyList()
        }
        // Subscription panels are appended for every type, so a THUIS user still gets them after
        // an empty first part.
        baseItems += helper.createSubscriptionPanels(dashboardInfo.dataBundles?.nextReset, dashboardInfo.outOfBundleCost, filter, user.getSubscriptionType(), user)
        return baseItems
    }

    private fun <T : Any> Observable<T>.withLoadingState(): Observable<T> {
        // States are observed on the model's scheduler, which is the main thread by default.
        return doOnSubscribe { subscribeToBundles() }
            .observeOn(scheduler)
    }

    /**
     * Calling and Blocked are rewritten as PayPerMB filters with no entries so both reuse
     * buildPlanItems: Calling keeps its unit and Blocked uses COMBI. Every branch except
     * MainRatePlan adds nothing when prepaid bundles are missing. MainRatePlan passes the nullable
     * value to buildSummaryItems.
     */
    private fun prepaidItems(dashboardInfo: DashboardInfo): MutableList<BaseItem<*, *>> {
        val prepaidItemsList = mutableListOf<BaseItem<*, *>>()

        when (filter) {
            is Filter.Calling -> dashboardInfo.prepaidBundles?.let { prepaidBundles ->
                prepaidItemsList.addAll(buildPlanItems(Filter.PayPerMB(emptyList(), filter.unitType), prepaidBundles))
            }
            is Filter.PayPerMB -> dashboardInfo.prepaidBundles?.let { prepaidBundles ->
                prepaidItemsList.addAll(buildPlanItems(filter, prepaidBundles))
            }
            is Filter.PrepaidData -> dashboardInfo.prepaidBundles?.let { prepaidBundles ->
                prepaidItemsList.addAll(buildFilteredBundles(filter, prepaidBundles))
            }
            is Filter.SlowSpeed -> dashboardInfo.prepaidBundles?.let { prepaidBundles ->
                prepaidItemsList.addAll(buildCrkItems(filter, prepaidBundles))
            }
            is Filter.MainRatePlan -> prepaidItemsList += buildSummaryItems(dashboardInfo.prepaidBundles)
            is Filter.PrepaidUnlimited -> dashboardInfo.prepaidBundles?.let { prepaidBundles ->
                prepaidItemsList.addAll(buildRoamingItems(filter, prepaidBundles))
            }
            // Blocked is the combined calls and SMS unit: the shared COMBI bundles.
            Filter.Blocked -> dashboardInfo.prepaidBundles?.let { prepaidBundles ->
                prepaidItemsList.addAll(buildPlanItems(Filter.PayPerMB(emptyList(), DataUnit.COMBI), prepaidBundles))
            }
            else -> CrashlyticsLogger.logError(TAG, "Incorrect filter for prepaid", RuntimeException("Incorrect filter for prepaid"))
        }
        return prepaidItemsList
    }

    private fun SourceObservable<DashboardInfo>.mapToState(): SourceObservable<LoadResult<BundleDetails>> {
        // Items are built inside map, so an exception while building becomes an error on the
        // stream.
        return map<LoadResult<BundleDetails>> {
            return@map LoadedResult(BundleDetails(buildItems(it)))
        }
    }

    companion object {
        private val TAG = "BundleDetailsModel"
    }
}
