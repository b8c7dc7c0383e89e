/*
 * Builds the list of items for the account overview screen and publishes it as loading, success or
 * error states on viewState. Subscribing to viewState calls loadOverviewData, which combines
 * linked and matched subscriptions and at once emits a first list built with isLoading set. It
 * then calls loadSubscriptionDetails, which picks a combined stream by the active subscription's
 * contract type and rebuilds the whole list through buildItems on every emission. processInputs
 * handles user actions: it either edits the items of the current SuccessState (usually removing a
 * banner by key) or starts a network post or a refresh that reloads everything. The shared state
 * is the current value of viewState, the disposables container and the handle of the latest
 * details stream.
 */
package mtm.feature.more.overview

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding
import java.util.Locale
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions.Parser.activeOrFirst
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions.Parser.isAllPrepaid
import nl.elmeno.tmobile.my.service.elrifen.Banner
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner
import nl.elmeno.tmobile.my.service.elrifen.isValidData
import unnamed.Analytics
import unnamed.AppLog
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.LocaleManager
import unnamed.BaseItem
import unnamed.BaseViewModel
import unnamed.BenefitItem
import unnamed.CustomerBenefits
import unnamed.BundleSummary
import unnamed.BundleUsageState
import unnamed.CapiSession
import unnamed.CheckLinkedSubscriptions
import unnamed.ClickAction
import unnamed.CommonStrings
import unnamed.ContractType
import unnamed.RatePlanMapper.getRatePlanTitle
import unnamed.DI
import unnamed.DataBundles
import unnamed.DataTopUpItem
import unnamed.DataUsageItem
import unnamed.Dimens
import unnamed.DismissLinkBanner
import unnamed.DismissMatchedSubscriptions
import unnamed.DismissNpsSurvey
import io.reactivex.disposables.Disposable
import unnamed.Drawables
import unnamed.DutchLocale
import unnamed.EnglishLanguage
import unnamed.ErrorState
import unnamed.FixLinkedSubscriptions
import unnamed.FormattedText
import unnamed.GreetingItem
import unnamed.HideLinkBanner
import unnamed.InfoMessageItem
import unnamed.InfoRowItem
import unnamed.ConcatenatedText
import unnamed.LinkTextStyle
import com.sybelix.tmnl.model.request.LinkAction
import unnamed.LinkRow
import unnamed.LinkStatus
import unnamed.LinkSubscriptionsBanner
import com.sybelix.tmnl.model.request.LinkSubscription
import unnamed.ListItemPosition
import unnamed.LoadResult
import unnamed.LoadingState
import unnamed.ZoneInfo
import unnamed.LocationInfo
import unnamed.LocationItem
import unnamed.CrashlyticsLogger
import unnamed.MatchedSubscriptions
import unnamed.MatchedSubscriptionsBanner
import unnamed.MatchedSubscriptionsItem
import unnamed.MessageContent
import unnamed.NextBillItem
import unnamed.NoticeItem
import unnamed.NotificationCardItem
import unnamed.NpsSurveyBanner
import unnamed.NpsSurveyItem
import io.reactivex.Observable
import io.reactivex.rxjava3.core.Observable as Observable3
import io.reactivex.rxjava3.schedulers.Schedulers as Schedulers3
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as AndroidSchedulers3
import unnamed.OpenSubscription
import unnamed.Optional
import unnamed.OrderStatus
import unnamed.OrderStatusLink
import unnamed.OutOfBundleUsage
import unnamed.OverviewAction
import mtm.feature.more.overview.OverviewState
import unnamed.Padding
import unnamed.PhoneNumber
import unnamed.PlainText
import unnamed.PrepaidBalanceItem
import unnamed.PromotionalBannerContent
import unnamed.PromotionalBannerItem
import unnamed.Refresh
import unnamed.ResourceText
import io.reactivex.schedulers.Schedulers
import unnamed.SectionHeaderItem
import unnamed.Spacing
import unnamed.Strings
import unnamed.AccessLevel
import unnamed.LinkedSubscription
import unnamed.SubscriptionCardItem
import unnamed.ServiceStatus
import unnamed.CapiResources
import unnamed.SuccessState
import unnamed.TextAlignment
import unnamed.TextValue
import unnamed.UsageCost
import unnamed.DailyUsageDetails
import unnamed.DataUnit
import unnamed.ThuisDashboardInfo
import unnamed.ThuisSubscriptionMapper
import unnamed.ThuisSubscriber
import unnamed.TrackOrderAction
import unnamed.UsageSummary
import unnamed.UsageUnit
import unnamed.UserAccount
import unnamed.formatDate
import unnamed.greetingForHour
import unnamed.linkSubscriptionsItem
import unnamed.mergeZones
import io.reactivex.rxkotlin.plusAssign
import unnamed.shouldShowMigrationNotice
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.subscribeBy
import unnamed.plusAssign
import unnamed.PriceFormatter
import unnamed.buildZoneLabel
import unnamed.wrapOptional
import unnamed.zoneNames

/**
 * Publishes LoadResult<OverviewState> on viewState, LinkFixedResult values on viewEffects, and
 * consumes OverviewAction inputs; user may be null, which disables greetings by name, migration
 * notices and several persisted dismissals, while analyticsSubscriptionType is updated on every
 * buildItems call.
 */
class OverviewViewModel(
    private val user: UserAccount?,
    val session: CapiSession,
    private val analyticsSubscriptionType: Analytics.SubscriptionType,
) : BaseViewModel<LoadResult<OverviewState>, LinkFixedResult, OverviewAction>() {

    /**
     * Supplies the empty-state item, service items, upsell items and the Thuis extra-cost figure
     * used while building items.
     */
    private val presenter = OverviewPresenter.create()

    /**
     * Handle of the most recent subscription-details stream, kept so that a new details load can
     * dispose the previous one before subscribing again; the same disposable is also added to
     * disposables.
     */
    private var subscriptionDetailsDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    init {
        // Observers first see a loading state until loadOverviewData emits its first list.
        viewState.onNext(LoadingState())
    }

    /**
     * Summarises every data bundle into one state: zones are the distinct zones across all
     * bundles, and only unlimited bundles and recurring bundles with an active period feed the
     * summary, so a recurring bundle without an activePeriod is left out. For example, bundles
     * with zones [EU, NL] and [NL] give zones [EU, NL]. A summary whose total is 0 yields an empty
     * state, which makes selectBundleState look at zone and roaming bundles instead.
     */
    private fun createAllBundlesState(dataBundles: DataBundles): BundleUsageState {
        val zones = dataBundles.bundles.flatMap { it.zones }.distinct()
        val unlimitedBundles = dataBundles.bundles.filter { it.isUnlimited }
        val activeRecurringBundles = dataBundles.bundles.filter { it.isRecurring && it.activePeriod?.isActive() == true }
        val (bundle, hasUnlimited) = BundleSummary.fromBundles(dataBundles, unlimitedBundles, activeRecurringBundles)
        return if (bundle.total != 0) {
            // isInZone is fixed to true here because this summary is not tied to any one zone.
            BundleUsageState(bundle = bundle, zones = zones, isInZone = true, hasUnlimited = hasUnlimited)
        } else {
            BundleUsageState(isEmpty = true)
        }
    }

    /**
     * Builds the state for zone-limited bundles. isInZone is true only when some zone bundle lists
     * the current location zone, so an unknown location gives false. hasUnlimited is checked on
     * the general bundle list, not on the zone bundles. With no zone bundles the result is an
     * empty state.
     */
    private fun createZoneBundlesState(dataBundles: DataBundles): BundleUsageState =
        if (dataBundles.zoneBundles.isNotEmpty()) {
            BundleUsageState(
                bundle = BundleSummary.fromZoneBundles(dataBundles.zoneBundles),
                zones = zoneNames(dataBundles.zoneBundles),
                isInZone = dataBundles.zoneBundles.any { it.zones.contains(dataBundles.location?.zone) },
                hasUnlimited = dataBundles.bundles.any { it.isUnlimited },
                isZoneBundle = true,
            )
        } else {
            BundleUsageState(isEmpty = true)
        }

    /**
     * Asks the server to auto-link the fixed subscription. When the response carries no
     * errorReason, the link banner is turned off and persisted on the session user, and the banner
     * item is swapped for a success card with LinkStatus.Linked. When an errorReason is present,
     * the banner is redrawn through linkSubscriptionsItem(true) and LinkStatus.Failed is set. In
     * both cases the list is only edited when a SuccessState is showing.
     */
    private fun refreshLinkedSubscriptions() {
        disposables += session.api().capiCache.linkedSubscriptions.post(LinkSubscription(LinkAction.FixedAutoLink))
            .subscribeBy(
                onError = {},
                onNext = { linkedSubscriptions ->
                    if (linkedSubscriptions.errorReason == null) {
                        // The flag is set before saveUser so that the hidden banner is persisted
                        // and does not come back on the next load.
                        session.user.isLinkBannerVisible = false
                        session.saveUser()
                        when (val state = viewState.value) {
                            // Without a list on screen there is nothing to patch; the next full
                            // load already reads the updated user flag.
                            null, is LoadingState, is ErrorState -> Unit
                            is SuccessState -> {
                                // Replace the link banner with a confirmation card
                                val items = state.data.items.map { item ->
                                    if (item.key == LinkSubscriptionsBanner) {
                                        // The confirmation card takes the banner's slot as a
                                        // standalone card with medium bottom spacing and up to
                                        // four lines of left-aligned text, so the other items keep
                                        // their order.
                                        NotificationCardItem(
                                            content = MessageContent(
                                                title = ResourceText(Strings.linkSuccessTitle),
                                                message = ResourceText(Strings.linkSuccessMessage),
                                                icon = Drawables.icSuccess,
                                            ),
                                            position = NotificationCardItem.Position.Only,
                                            padding = Padding.default().copy(bottom = Dimens.spacingMedium.value.toInt()),
                                            maxLines = 4,
                                            alignment = TextAlignment.LEFT,
                                        )
                                    } else {
                                        item
                                    }
                                }
                                // Every other item is kept as is; only the items and the link
                                // status with the server's response change.
                                viewState.onNext(
                                    SuccessState(
                                        state.data.copy(items = items, linkStatus = LinkStatus.Linked(linkedSubscriptions))
                                    )
                                )
                            }
                        }
                    } else {
                        when (val state = viewState.value) {
                            null, is LoadingState, is ErrorState -> Unit
                            is SuccessState -> {
                                // The banner stays in the same slot but is rebuilt in its failure
                                // form, so the user can try again.
                                val items = state.data.items.map { item ->
                                    if (item.key == LinkSubscriptionsBanner) linkSubscriptionsItem(true) else item
                                }
                                viewState.onNext(
                                    SuccessState(state.data.copy(items = items, linkStatus = LinkStatus.Failed))
                                )
                            }
                        }
                    }
                },
            )
    }

    /**
     * Groups out-of-bundle usages by unit and summarises each group with that unit's factor;
     * groups with no usage are dropped by toUsageCost. For example, three usages, two in one unit
     * and one in another, give at most two entries. Null or empty usages give null rather than an
     * empty list.
     */
    private fun createUsageCosts(bundles: UsageSummary?): List<OutOfBundleUsage>? {
        val usages = bundles?.usages
        return if (!usages.isNullOrEmpty()) {
            usages.groupBy { it.unit }
                .mapValues { BundleSummary.fromUsage(it.value, it.key.factor) }
                .mapNotNull { it.toUsageCost() }
        } else {
            null
        }
    }

    /**
     * Builds the customer-benefits section as a header, then benefit rows, then a link row at the
     * bottom. Accounts made up only of prepaid subscriptions get no section at all. A null
     * subscription list does not count as all-prepaid, so the section is still built in that case.
     */
    private fun createCustomerBenefitItems(overviewInfo: OverviewInfo): List<BaseItem<*, *>> {
        if (overviewInfo.linkedSubscriptionList?.let { it.isAllPrepaid() } == true) {
            return emptyList()
        }
        val header = SectionHeaderItem(Strings.customerBenefitsHeader)
        // A benefit is kept only when it has benefit entries and at least one subscription to show
        // them for.
        val benefits = overviewInfo.buildBenefitSubscriptionMap().filter { (benefit, subscriptions) ->
            benefit.benefits.isNotEmpty() && !subscriptions.isNullOrEmpty()
        }
        val benefitItems: List<BaseItem<*, *>>
        if (benefits.isEmpty()) {
            // When nothing survives the filter, a single info message stands in for the rows and
            // the link invites the user to discover benefits.
            benefitItems = listOf(
                InfoMessageItem(ResourceText(Strings.noBenefitsTitle), ResourceText(Strings.noBenefitsDescription))
            )
        } else {
            val items = ArrayList<BaseItem<*, *>>()
            // One row is made per subscription per benefit, and the position is read from the list
            // being filled, so only the first row of the whole section is Top. For example,
            // benefit A with two subscriptions and benefit B with one give Top, Center, Center,
            // followed by the link row at Bottom.
            benefits.map { (benefit, subscriptions) ->
                subscriptions?.forEach { subscription ->
                    val position = if (items.isEmpty()) ListItemPosition.Top else ListItemPosition.Center
                    items.add(BenefitItem(subscription, benefit, position))
                }
            }
            benefitItems = items
        }
        val linkText = if (benefits.isEmpty()) {
            ResourceText(Strings.discoverBenefits)
        } else {
            ResourceText(Strings.viewAllBenefits)
        }
        val linkRow = LinkRow(
            text = linkText,
            target = CustomerBenefits(),
            position = ListItemPosition.Bottom,
            color = LinkTextStyle.Blue,
            modifier = Modifier.padding(
                start = Spacing.horizontal,
                top = Spacing.vertical,
                end = Spacing.horizontal,
                bottom = Spacing.vertical,
            ),
            isClickable = true,
        )
        // The header comes first and the link row last, which matches the Top and Bottom positions
        // given above.
        return listOf<BaseItem<*, *>>(header) + benefitItems + linkRow
    }

    /**
     * Shows the number of days until the next bill inside a resource text; for 12 days the plain
     * argument is "12". The caller chooses the position depending on which extra rows follow.
     */
    private fun createNextBillItem(nextBillDateInDays: Int, position: ListItemPosition): BaseItem<*, *> {
        val text = FormattedText(ResourceText(Strings.nextBillInDays), PlainText(nextBillDateInDays.toString()))
        val modifier = Modifier.padding(
            start = Spacing.horizontal,
            top = Spacing.vertical,
            end = Spacing.horizontal,
            bottom = Spacing.vertical,
        )
        return NextBillItem(position, text, modifier)
    }

    /**
     * Turns the current location into display info, or null when no location is known.
     * isHomeCountry is true for an empty country code or "NL" in any case, while isHomeZone needs
     * the zone to equal "NL" exactly. For example, code "nl" with zone "EU" counts as home country
     * but not home zone, so the postpaid list shows the location item and treats the user as
     * abroad.
     */
    private fun createLocationInfo(location: ZoneInfo?): LocationInfo? {
        if (location == null) {
            return null
        }
        val icon = Drawables.icLocation
        // The country text comes from toCountryName, so it is localised only in English mode and
        // only when an ISO code is present.
        val country = PlainText(location.country.toCountryName(location.countryCode))
        val zones = listOf(location.zone).buildZoneLabel()
        return LocationInfo(
            icon,
            zones,
            country,
            isHomeCountry = location.countryCode.isEmpty() || location.countryCode.equals("NL", ignoreCase = true),
            isHomeZone = location.zone == "NL",
        )
    }

    /**
     * Personal (non-business) users get the greeting for the hour together with their session
     * display name; business users and a null user get the greeting for the hour alone.
     */
    private fun createGreetingItem(): BaseItem<*, *> =
        if (user != null && !user.isSelectedBusiness) {
            GreetingItem(ConcatenatedText(listOf(greetingForHour()), PlainText("")), PlainText(session.displayName))
        } else {
            GreetingItem(greetingForHour())
        }

    /**
     * Prefers the summary of all bundles, then the zone bundles if they have a bundle, then the
     * first roaming state. When there is no roaming, createRoamingBundlesStates returns a list
     * holding one empty state, so that branch then also returns an empty state.
     */
    private fun selectBundleState(dataBundles: DataBundles): BundleUsageState {
        var state = createAllBundlesState(dataBundles)
        val zoneState = createZoneBundlesState(dataBundles)
        val roamingStates = createRoamingBundlesStates(dataBundles)
        if (state.bundle == null) {
            state = when {
                zoneState.bundle != null -> zoneState
                roamingStates.isNotEmpty() -> roamingStates[0]
                else -> BundleUsageState(isEmpty = true)
            }
        }
        return state
    }

    /**
     * Builds a link row that reads "<cost> <label>", joined by a space. For Thuis contracts it
     * opens the usage-cost screen; for any other contract it opens the daily usage details for the
     * EXTRA data unit. A null or empty cost returns null, and the row built before that check is
     * discarded.
     */
    private fun createExtraCostItem(
        extraCost: String?,
        contractType: ContractType,
        position: ListItemPosition,
    ): BaseItem<*, *>? {
        val item = LinkRow(
            text = ConcatenatedText(listOf(PlainText(extraCost), ResourceText(Strings.extraCostLabel)), PlainText(" ")),
            target = if (contractType == ContractType.THUIS) UsageCost() else DailyUsageDetails(DataUnit.EXTRA),
            position = position,
            modifier = Modifier.padding(
                start = Spacing.horizontal,
                top = Spacing.vertical,
                end = Spacing.horizontal,
                bottom = Spacing.vertical,
            ),
            isClickable = true,
            onClick = {},
        )
        return if (!extraCost.isNullOrEmpty()) item else null
    }

    /**
     * The lint suppression is needed because delay runs on the default computation scheduler. The
     * merged stream emits Absent after about one second unless a real banner arrives first, and
     * takeUntil cancels that fallback once a banner arrives. This matters because
     * loadSubscriptionDetails feeds the stream into combineLatest, which emits nothing until every
     * source has emitted once. A failing banner service becomes Absent, so it does not fail the
     * whole overview.
     */
    @SuppressLint("RxDefaultScheduler")
    private fun createBannerStream(): Observable3<Optional<PromotionalBanner>> {
        // Leading emissions equal to ElriFenViewModel.empty() are skipped so they don't count as
        // an arrival. If they counted, they would cancel the one-second fallback without carrying
        // a banner.
        val banners = DI.injector().getBannerService().banner(Banner.OVERVIEW_BANNER)
            .skipWhile { it == ElriFenViewModel.empty() }
            .map<Optional<PromotionalBanner>> { Optional.of(it) }
        // Emit an empty banner when no banner arrives within a second
        return Observable3.merge(
            Observable3.just<Optional<PromotionalBanner>>(Optional.Absent).delay(1L, TimeUnit.SECONDS).takeUntil(banners),
            banners,
        )
            .subscribeOn(Schedulers3.io())
            .observeOn(AndroidSchedulers3.mainThread())
            .switchMap { Observable3.just(it) }
            .onErrorReturn { Optional.Absent }
    }

    /**
     * When the app language is English and an ISO code is present, the country name is taken from
     * the JDK locale data in English; for example, "DE" gives "Germany". Otherwise the receiver
     * string is returned unchanged.
     */
    private fun String.toCountryName(isoCode: String): String {
        if (isoCode.isNotEmpty() && DI.injector().preferenceHelper().language == EnglishLanguage) {
            val locale = Locale("en", isoCode)
            return locale.getDisplayCountry(Locale.ENGLISH)
        }
        return this
    }

    /**
     * Combines linked and matched subscriptions and emits a new list every time either source
     * emits. Each emission publishes items built with isLoading set and then starts the detail
     * load for the account of the active (or first) linked subscription. A failure in either
     * source is logged and published as ErrorState, which ends this combination.
     */
    private fun loadOverviewData() {
        disposables += Observable3.combineLatest(
            session.api().resources.linkedSubscriptions.get(),
            session.api().resources.matchedSubscriptions.get(),
        ) { linkedSubscriptions, matchedSubscriptions ->
            OverviewInfo(
                linkedSubscription = linkedSubscriptions,
                matchedSubscription = matchedSubscriptions,
                bannerDetails = null,
            )
        }.subscribeBy(
            onError = { exception ->
                CrashlyticsLogger.logError("MyAccountModel", "LinkedSubscription", exception)
                viewState.onNext(ErrorState(exception))
            },
            onNext = { overViewDetails ->
                if (overViewDetails.linkedSubscription?.linkedSubscriptions?.isEmpty() == true) {
                    viewState.onNext(
                        SuccessState(OverviewState(buildItems(overViewDetails, true), LinkStatus.None, true))
                    )
                } else {
                    // The first list is built with isLoading true, so the postpaid usage row shows
                    // loading and postpaid extras are held back until the details stream replaces
                    // the state.
                    viewState.onNext(
                        SuccessState(OverviewState(buildItems(overViewDetails, true), LinkStatus.None, true))
                    )
                    val linkedSubscriptions = overViewDetails.linkedSubscription
                    if (linkedSubscriptions != null) {
                        // Details are read from the favourite client for the active or first
                        // subscription's account, not from the session's default resources.
                        linkedSubscriptions.loadSubscriptionDetails(
                            session.getFavoriteCapi(
                                linkedSubscriptions.linkedSubscriptions.activeOrFirst().accountId
                            ).resources,
                            overViewDetails,
                            overViewDetails.matchedSubscription,
                        )
                    }
                }
            },
        )
    }

    /**
     * For Thuis contracts the extra cost comes from the presenter, computed from the Thuis usage
     * status and truncated to Int, or null when that status is missing. Otherwise shared plans use
     * the shared extra cost and other plans the individual one, both null when no postpaid bundle
     * status has loaded; a null subscription list counts as not shared.
     */
    private fun getExtraCost(subscription: LinkedSubscription, overviewInfo: OverviewInfo): Int? {
        if (subscription.contractType == ContractType.THUIS) {
            return overviewInfo.thuisSubscriber?.usageStatus?.let { presenter.extraCost(it).toInt() }
        }
        return if (overviewInfo.linkedSubscriptionList?.let { LinkedSubscriptions.isSharedPlan(it) } == true) {
            overviewInfo.postpaidBundle?.extraCostShared
        } else {
            overviewInfo.postpaidBundle?.extraCost
        }
    }

    /**
     * Loads Thuis subscriber and order status for the account of the home subscription, if there
     * is one, so that prepaid and postpaid overviews can show fixed-line order rows.
     */
    private fun LinkedSubscriptions.thuisDetails(): Observable3<Pair<Optional<ThuisSubscriber>, Optional<OrderStatus>>> {
        val accountId = findHome()?.accountId ?: ""
        // Both requests go to the fixed-line client of that account, and each pair emits when
        // either source updates.
        if (!isThuisDisabled && accountId.isNotEmpty()) {
            return Observable3.combineLatest(
                session.getFixedCapi(accountId).resources.thuisSubscriber.get().map { Optional.of(it) },
                session.getFixedCapi(accountId).resources.fixedOrderStatus.get().map { it.orderStatus }.wrapOptional(),
            ) { thuisSubscriber, orderStatus -> Pair(thuisSubscriber, orderStatus) }
        }
        // With no home account, or with Thuis disabled, the fixed client is reset and a single
        // pair of absent values is emitted, so that the combineLatest in loadSubscriptionDetails
        // still gets its first value from this source.
        session.resetFixedClient()
        return Observable3.just(Pair(Optional.Absent, Optional.Absent))
    }

    /**
     * Builds the complete screen list in display order: greeting, an optional
     * matched-subscriptions popup, subscription items, customer benefits, then service items. The
     * first subscription gets items for its contract type followed by the NPS survey; every later
     * subscription gets the generic card layout. isLoading only affects the postpaid branch.
     */
    private fun buildItems(overviewInfo: OverviewInfo, isLoading: Boolean = false): List<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        items.add(createGreetingItem())
        // The matched-subscriptions popup is added only when the feature is enabled, the account
        // has seen it fewer than three times, matches exist, matching is not disabled, the popup
        // preference is on and link suggestions are not hidden.
        if (DI.injector().createNetworkClient().isMatchedSubscriptionsEnabled) {
            val preferences = DI.injector().preferenceHelper()
            // The matched subscriptions popup is shown at most three times
            if (preferences.matchedSubscriptionsPopupCount(LocaleManager.model.session?.user?.accountIdValue) < 3) {
                if (overviewInfo.matchedSubscription?.matchedSubscription?.isNotEmpty() == true) {
                    // The checks use == false, so a missing linked-subscriptions response or a
                    // missing session also keeps the popup out.
                    if (overviewInfo.linkedSubscription?.isMatchingDisabled == false &&
                        DI.injector().preferenceHelper().isMatchedPopupEnabled
                    ) {
                        if (LocaleManager.model.session?.isLinkSuggestionHidden == false) {
                            items.add(MatchedSubscriptionsItem(overviewInfo.matchedSubscription))
                            // This flag is set before the subscription loop runs, and the
                            // migration notices in the postpaid, prepaid and Thuis builders check
                            // it, so the two prompts are not shown together.
                            overviewInfo.isAddUnlikedSubsPopupVisible = true
                        }
                    }
                }
            }
        }
        // A null subscription list is handled as empty and produces the presenter's empty-state
        // item.
        val subscriptions = overviewInfo.linkedSubscriptionList ?: emptyList()
        if (subscriptions.isEmpty()) {
            items.add(presenter.emptyStateItem())
        } else {
            // mapIndexed is used only to visit each subscription; analytics positions are 1-based,
            // so the first subscription reports 1.
            subscriptions.mapIndexed { index, subscription ->
                val analyticsIndex = index + 1
                if (index == 0) {
                    val firstItems = when (subscription.contractType) {
                        ContractType.THUIS -> createThuisItems(subscription, overviewInfo, presenter, analyticsIndex)
                        ContractType.PREPAID -> createPrepaidItems(subscription, overviewInfo, analyticsIndex)
                        ContractType.POSTPAID -> createPostpaidItems(
                            index,
                            subscription,
                            overviewInfo,
                            subscriptions.size,
                            analyticsIndex,
                            isLoading,
                        )
                        else -> {
                            // For other contract types the first subscription gets a single
                            // standalone card: the alias when a nickname is set, otherwise the
                            // national-format number, with the rate plan title of the contract
                            // type as subtitle.
                            val card = createSubscriptionCard(subscription, overviewInfo, analyticsIndex)
                            val title = if (subscription.contractType == ContractType.THUIS) {
                                ThuisSubscriptionMapper.subscriptionLabel(subscription, overviewInfo.thuisSubscriber?.thuisSubscriber)
                            } else if (subscription.hasNickname && subscription.alias.isNotEmpty()) {
                                PlainText(subscription.alias)
                            } else {
                                PlainText(PhoneNumber.parseOrUnknown(subscription.msisdn).format(PhoneNumber.NumberFormat.NATIONAL))
                            }
                            val position = ListItemPosition.Only
                            val subtitle = if (subscription.contractType == ContractType.THUIS) {
                                ThuisSubscriptionMapper.productSummary(overviewInfo.thuisSubscriber?.thuisSubscriber)
                            } else if (subscription.contractType == ContractType.POSTPAID &&
                                subscription.agreement?.ratePlanName != null
                            ) {
                                PlainText(subscription.agreement?.ratePlanName)
                            } else if (subscription.contractType == ContractType.PREPAID) {
                                ResourceText(Strings.prepaid)
                            } else {
                                PlainText(subscription.name)
                                subscription.contractType.getRatePlanTitle()
                            }
                            // Editing the name is offered for every subscription whose name
                            // differs from the Thuis mapper's default name.
                            val showEditName = subscription.name != ThuisSubscriptionMapper.thuisName()
                            listOf(
                                card.copy(
                                    title = title,
                                    position = position,
                                    description = if (subscription.alias.isNotEmpty()) {
                                        PlainText(PhoneNumber.parseOrUnknown(subscription.msisdn).format(PhoneNumber.NumberFormat.NATIONAL))
                                    } else {
                                        null
                                    },
                                    showEditName = showEditName,
                                    subtitle = subtitle,
                                )
                            )
                        }
                    }
                    items.addAll(firstItems)
                    // The survey card, when shown, follows directly after the first subscription's
                    // items.
                    overviewInfo.createNpsSurveyItem()?.let { items.add(it) }
                } else {
                    items.addAll(createSubscriptionItems(subscription, overviewInfo, analyticsIndex))
                }
            }
            // Customer benefits appear only when a current subscription exists, is not a business
            // one, and its role is not ENDUSER; a null role passes that last check.
            if (session.currentSubscription?.isBusiness == false) {
                if (session.currentSubscription?.role != AccessLevel.ENDUSER) {
                    items.addAll(createCustomerBenefitItems(overviewInfo))
                }
            }
            // Service items follow the same personal or business-admin rule as shouldShowBanner.
            if (shouldShowBanner()) {
                items.addAll(presenter.serviceItems(overviewInfo.services))
            }
        }
        // Reports the analytics entries of every subscription card in the list; cards without an
        // entry are skipped.
        analyticsSubscriptionType.update(
            Analytics.SubscriptionType.Subscriptions(
                items.filterIsInstance(SubscriptionCardItem::class.java).mapNotNull { it.analyticsEntry }
            )
        )
        return items
    }

    /**
     * Returns a survey card only when the survey callout has details, the app language is Dutch,
     * the survey flag is on, at least one linked subscription is ACTIVE and the session allows
     * surveys. A missing customer number is passed as an empty string.
     */
    private fun OverviewInfo.createNpsSurveyItem(): BaseItem<*, *>? {
        val details = DI.injector().createNetworkClient().tNpsSurveyCallOutDetails
        if (!details.hasDetails) {
            return null
        }
        val item = NpsSurveyItem(
            details,
            session.currentSubscription?.isBusiness == true,
            session.currentSubscription?.customerNumber ?: "",
            "8.4.1(850873)",
        )
        val showSurvey = DI.injector().preferenceHelper().language == DutchLocale &&
            DI.injector().createNetworkClient().isShowTnpsSurvey &&
            linkedSubscriptionList?.any { it.status == ServiceStatus.ACTIVE } == true &&
            session.isSurveyAllowed
        return if (showSurvey) item else null
    }

    /**
     * Looks for an order whose msisdn equals this subscription's service number, ignoring case,
     * and returns null for anything but Thuis contracts. When the delivery-date feature is on and
     * the order has a delivery date, the row shows the configured delivery date as a link at
     * Bottom.
     */
    private fun LinkedSubscription.createOrderStatusItem(orderStatus: OrderStatus?): BaseItem<*, *>? {
        val order = orderStatus?.orders?.firstOrNull { it.msisdn?.equals(serviceNumber, ignoreCase = true) == true }
        if (contractType != ContractType.THUIS) {
            return null
        }
        return if (DI.injector().createNetworkClient().deliveryDate.isEnabled && order != null && order.hasDeliveryDate) {
            val title = ResourceText(Strings.orderInProgress)
            val icon = Drawables.icOrder
            val position = ListItemPosition.Bottom
            val link = OrderStatusLink(
                text = PlainText(formatDate(DI.injector().createNetworkClient().deliveryDate.date)),
                isEnabled = true,
                showArrow = true,
                isExternal = false,
                serviceNumber = serviceNumber,
                showDivider = true,
                trackClick = true,
            )
            InfoRowItem(action = link, title = title, position = position, icon = icon)
        } else {
            val item = InfoRowItem(
                action = TrackOrderAction(serviceNumber),
                title = ResourceText(Strings.trackOrder),
                position = ListItemPosition.Bottom,
                icon = Drawables.icOrder,
            )
            // Otherwise the track-order row appears when an order without a delivery date exists,
            // or when the subscription is new. For example, a new subscription with no order gets
            // the row, while an old one whose order has a date but with the delivery-date feature
            // off gets none.
            if (order != null && !order.hasDeliveryDate || isNew) item else null
        }
    }

    /**
     * Emits the pending effect first so the UI can show progress, then asks the server to add the
     * fixed subscription. A non-empty linked list is passed on as a success effect. An empty list
     * logs the errorReason, resets the effect to its initial value and removes the
     * matched-subscriptions item. A request error also resets the effect and is logged.
     */
    private fun fixLinkedSubscription() {
        viewEffects.onNext(LinkFixedResult.LinkFixedPending)
        disposables += session.api().capiCache.linkedSubscriptions.post(LinkSubscription(LinkAction.TryAddFixed))
            .subscribeBy(
                onError = {
                    viewEffects.onNext(LinkFixedResult.LinkFixedInitial)
                    CrashlyticsLogger.logError("OverviewModel", "Error while link fix subscription", it)
                },
                onNext = {
                    if (it.linkedSubscriptions.isNotEmpty()) {
                        viewEffects.onNext(LinkFixedResult.SuccessLinkFixedSubscription(it))
                    } else {
                        CrashlyticsLogger.debug("OverviewModel", it.errorReason)
                        viewEffects.onNext(LinkFixedResult.LinkFixedInitial)
                        removeMatchedSubscriptionsItem()
                    }
                },
            )
    }

    /**
     * Builds the items for every subscription after the first: a card, an optional promotional
     * banner and an optional order row. The card is Only when neither of the other two follows,
     * otherwise Top. The banner is Center when an order row follows, otherwise Bottom, and the
     * order row itself is Bottom. For example, with both a banner and an order the positions are
     * Top, Center, Bottom.
     */
    private fun createSubscriptionItems(
        subscription: LinkedSubscription,
        overviewInfo: OverviewInfo,
        analyticsIndex: Int,
    ): List<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        val orderStatusItem = subscription.createOrderStatusItem(overviewInfo.thuisSubscriber?.orderStatus)
        val card = createSubscriptionCard(subscription, overviewInfo, analyticsIndex)
        val title = if (subscription.contractType == ContractType.THUIS) {
            ThuisSubscriptionMapper.subscriptionLabel(subscription, overviewInfo.thuisSubscriber?.thuisSubscriber)
        } else if (subscription.hasNickname && subscription.alias.isNotEmpty()) {
            PlainText(subscription.alias)
        } else {
            PlainText(PhoneNumber.parseOrUnknown(subscription.msisdn).format(PhoneNumber.NumberFormat.NATIONAL))
        }
        val position = if (!subscription.showsBanner && orderStatusItem == null) {
            ListItemPosition.Only
        } else {
            ListItemPosition.Top
        }
        // A subscription without an agreement gets no subtitle.
        val subtitle = if (subscription.agreement != null) createSubtitle(subscription, overviewInfo) else null
        val showEditName = subscription.name != ThuisSubscriptionMapper.thuisName()
        items.add(
            card.copy(
                title = title,
                position = position,
                description = if (subscription.alias.isNotEmpty()) {
                    PlainText(PhoneNumber.parseOrUnknown(subscription.msisdn).format(PhoneNumber.NumberFormat.NATIONAL))
                } else {
                    null
                },
                showEditName = showEditName,
                subtitle = subtitle,
            )
        )
        if (subscription.showsBanner) {
            items.add(
                PromotionalBannerItem(
                    PromotionalBannerContent(),
                    if (orderStatusItem != null) ListItemPosition.Center else ListItemPosition.Bottom,
                )
            )
        }
        if (orderStatusItem != null) {
            items.add(orderStatusItem)
        }
        return items
    }

    /**
     * Base card that every builder changes through copy for its title, position, subtitle and
     * location. The highlight follows the active linked subscription, so every card in one build
     * gets the same value. The analytics entry records brand, contract type, status, rate plan
     * code and whether a nickname is set.
     */
    private fun createSubscriptionCard(
        subscription: LinkedSubscription,
        overviewInfo: OverviewInfo,
        analyticsIndex: Int,
    ): SubscriptionCardItem =
        SubscriptionCardItem(
            title = PlainText(subscription.name),
            contractType = subscription.contractType,
            onClick = OpenSubscription(subscription, analyticsIndex),
            isHighlighted = overviewInfo.activeLinkedSubscription?.isHighlighted == true,
            subtitle = if (subscription.alias.isNotEmpty()) createSubtitle(subscription, overviewInfo) else null,
            description = PlainText(PhoneNumber.parseOrUnknown(subscription.msisdn).format(PhoneNumber.NumberFormat.NATIONAL)),
            locationInfo = null,
            analyticsEntry = Analytics.SubscriptionType.Subscriptions.Entry(
                subscription.brand.name,
                subscription.contractType.name,
                subscription.status.name,
                subscription.ratePlan.code,
                subscription.hasNickname,
            ),
            showEditName = false,
            cornerRadius = Spacing.cornerRadius,
        )

    /**
     * Loads the details for the active subscription's contract type and rebuilds the list with
     * isLoading false each time any source emits. combineLatest waits for a first value from every
     * source; the banner stream's one-second fallback and the single pair from thuisDetails make
     * sure those two always produce one. An error in any source is logged and turned into
     * ErrorState, which ends the stream.
     */
    private fun LinkedSubscriptions.loadSubscriptionDetails(
        stores: CapiResources,
        overviewInfo: OverviewInfo,
        matchedSubscriptions: MatchedSubscriptions?,
    ) {
        // Disposing the previous details stream keeps an earlier load from writing into viewState
        // after a refresh or a new viewState subscription.
        subscriptionDetailsDisposable?.dispose()
        // The chosen disposable is added to disposables and, through also, stored as the latest
        // details stream. The default branch also replaces linkedSubscription with the receiver
        // and passes the banner details to OverviewState.
        disposables += when (overviewInfo.activeLinkedSubscription?.contractType) {
            // Thuis needs the subscriber, TV settings, order status, usage status, benefits and
            // banner. TV settings and order status are wrapped in Optional so that missing values
            // still allow a combined emission.
            ContractType.THUIS -> Observable3.combineLatest(
                stores.thuisSubscriber.get().map { Optional.of(it) },
                stores.tvSettings.get().wrapOptional(),
                stores.fixedOrderStatus.get().map { it.orderStatus }.wrapOptional(),
                stores.fixedUsageStatus.get(),
                stores.customerBenefits.get(),
                createBannerStream(),
            ) { thuisSubscriber, thuisProducts, orderStatus, thuisUsage, customerBenefits, banner ->
                overviewInfo.copy(
                    thuisSubscriber = ThuisDashboardInfo(
                        orderStatus = orderStatus.get(),
                        tvSettings = thuisProducts.get(),
                        thuisSubscriber = thuisSubscriber.get(),
                        session = session,
                        usageStatus = thuisUsage,
                    ),
                    customerBenefits = customerBenefits,
                    bannerDetails = banner.get(),
                    matchedSubscription = matchedSubscriptions,
                )
            }.subscribeBy(
                onError = { exception ->
                    CrashlyticsLogger.logError("MyAccountModel", "Thuis", exception)
                    viewState.onNext(ErrorState(exception))
                },
                onNext = { overViewInfo ->
                    viewState.onNext(
                        SuccessState(
                            OverviewState(
                                buildItems(overViewInfo),
                                LinkStatus.None,
                                overViewInfo.linkedSubscriptionList?.isEmpty() == true,
                            )
                        )
                    )
                },
            )
            // Prepaid needs benefits, the prepaid balance and banner, plus the Thuis details of
            // any home subscription for order rows.
            ContractType.PREPAID -> Observable3.combineLatest(
                stores.customerBenefits.get(),
                stores.prepaidBundleStatus.get().wrapOptional(),
                thuisDetails(),
                createBannerStream(),
            ) { customerBenefits, prepaidBalance, thuisDetails, banner ->
                overviewInfo.copy(
                    customerBenefits = customerBenefits,
                    prepaidBalance = prepaidBalance.get(),
                    thuisSubscriber = ThuisDashboardInfo(
                        orderStatus = thuisDetails.second.get(),
                        thuisSubscriber = thuisDetails.first.get(),
                        session = session,
                    ),
                    bannerDetails = banner.get(),
                    matchedSubscription = matchedSubscriptions,
                )
            }.subscribeBy(
                onError = { exception ->
                    CrashlyticsLogger.logError("MyAccountModel", "Prepaid", exception)
                    viewState.onNext(ErrorState(exception))
                },
                onNext = { overViewInfo ->
                    viewState.onNext(
                        SuccessState(
                            OverviewState(
                                buildItems(overViewInfo),
                                LinkStatus.None,
                                overViewInfo.linkedSubscriptionList?.isEmpty() == true,
                            )
                        )
                    )
                },
            )
            else -> Observable3.combineLatest(
                stores.customerBenefits.get(),
                stores.dataBundles.get(),
                stores.postpaidBundleStatus.get().wrapOptional(),
                thuisDetails(),
                createBannerStream(),
            ) { customerBenefits, dataBundles, usage, thuisDetails, banner ->
                overviewInfo.copy(
                    linkedSubscription = this,
                    customerBenefits = customerBenefits,
                    postpaidDataBundle = dataBundles,
                    postpaidBundle = usage.get(),
                    thuisSubscriber = ThuisDashboardInfo(
                        orderStatus = thuisDetails.second.get(),
                        thuisSubscriber = thuisDetails.first.get(),
                        session = session,
                    ),
                    bannerDetails = banner.get(),
                    matchedSubscription = matchedSubscriptions,
                )
            }.subscribeBy(
                onError = { exception ->
                    CrashlyticsLogger.logError("MyAccountModel", "PostPaid", exception)
                    viewState.onNext(ErrorState(exception))
                },
                onNext = { overViewInfo ->
                    viewState.onNext(
                        SuccessState(
                            OverviewState(
                                buildItems(overViewInfo),
                                LinkStatus.None,
                                overViewInfo.linkedSubscriptionList?.isEmpty() == true,
                                overViewInfo.bannerDetails,
                                false,
                            )
                        )
                    )
                },
            )
        }.also { subscriptionDetailsDisposable = it }
    }

    /**
     * Every subscription to viewState() reloads the overview data and adds new disposables. When
     * there is no current subscription or no customer number, the selected line's visitor key is
     * sent to the VKFE service first.
     */
    private fun <T : Any> Observable<T>.withOverviewRefresh(): Observable<T> =
        doOnSubscribe {
            val session = session
            val subscription = session.currentSubscription
            // The VKFE update runs only when there is no current subscription or it has no
            // customer number, and only if the selected line has a vkfe value.
            if (subscription == null || subscription.customerNumber == null) {
                session.user.selectedLine?.vkfe?.let { vkfe ->
                    DI.injector().getElriFenService().updateVKFEForSubscription(vkfe)
                }
            }
            // Every subscriber to viewState starts a full reload, so subscribing twice loads the
            // data twice.
            loadOverviewData()
        }.observeOn(scheduler)

    /**
     * Builds one state per distinct zone set of the roaming bundles, summarised in EUROCENT units,
     * with zones merged across all roaming bundles. For example, bundles with zones [EU], [EU] and
     * [World] give two states, and isInZone is true for the group that holds the current zone.
     * Only the first state is used by selectBundleState.
     */
    private fun createRoamingBundlesStates(dataBundles: DataBundles): List<BundleUsageState> =
        if (!dataBundles.hasNoRoaming) {
            val zones = dataBundles.roamingBundles.map { it.zones }.mergeZones()
            dataBundles.roamingBundles.groupBy { it.zones }.map { (bundleZones, bundles) ->
                BundleUsageState(
                    bundle = BundleSummary.fromRoamingBundles(bundles, UsageUnit.EUROCENT.factor),
                    zones = zones,
                    isInZone = bundleZones.contains(dataBundles.location?.zone),
                    isRoamingBundle = true,
                )
            }
        } else {
            listOf(BundleUsageState(isEmpty = true))
        }

    /**
     * Builds the first postpaid subscription's items: an optional migration notice or location
     * row, the card, the usage row and extra rows. At home in the home zone the migration notice
     * may appear; anywhere else the location item is shown instead.
     */
    private fun createPostpaidItems(
        index: Int,
        subscription: LinkedSubscription,
        overviewInfo: OverviewInfo,
        noOfSubscriptions: Int,
        analyticsIndex: Int,
        isLoading: Boolean,
    ): List<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        val locationInfo = createLocationInfo(overviewInfo.postpaidDataBundle?.location)
        if (locationInfo != null) {
            if (locationInfo.isHomeCountry && locationInfo.isHomeZone) {
                if (user != null) {
                    if (shouldShowMigrationNotice(
                            session,
                            user,
                            overviewInfo.linkedSubscriptionList?.let { it.activeOrFirst() },
                        ) && !overviewInfo.isAddUnlikedSubsPopupVisible
                    ) {
                        items.add(
                            NoticeItem(
                                text = ResourceText(Strings.migrationNotice),
                                modifier = Modifier.padding(top = Spacing.horizontal),
                            )
                        )
                    }
                }
            } else {
                items.add(LocationItem(locationInfo))
            }
        }
        // Bundle details are only shown for fewer than seven subscriptions
        val showBundles = noOfSubscriptions < 7
        items.add(
            createSubscriptionCard(subscription, overviewInfo, analyticsIndex).copy(
                position = if (index == 0 && showBundles && !subscription.isNew) {
                    ListItemPosition.Top
                } else {
                    ListItemPosition.Only
                },
                locationInfo = locationInfo,
            )
        )
        if (!subscription.isNew) {
            val extras: List<BaseItem<*, *>>?
            val usageItems: List<BaseItem<*, *>>
            if (showBundles) {
                // Without bundle data the usage row gets an empty state rather than no row.
                val bundleState = overviewInfo.postpaidDataBundle?.let { selectBundleState(it) }
                    ?: BundleUsageState(isEmpty = true)
                // dataLeft is the remaining share of the bundle: remaining 50.0 of total 1000
                // gives 0.05, which is low enough for the top-up row. Without a bundle the
                // defaults give 100.0 / 1 = 100, so no top-up is offered.
                val remaining = bundleState.bundle?.remaining ?: 100.0
                val dataLeft = (remaining / (bundleState.bundle?.total ?: 1)).toFloat()
                // An empty list of usage costs becomes null, and only the first entry is shown in
                // the usage row.
                val usageCosts = (createUsageCosts(overviewInfo.usage) ?: emptyList()).ifEmpty { null }
                // Extras are computed before the usage row so that the row's last argument can
                // tell whether more rows follow it.
                extras = subscription.createPostpaidExtras(dataLeft, locationInfo, overviewInfo)
                usageItems = listOfNotNull(
                    DataUsageItem(
                        OpenSubscription(subscription, analyticsIndex),
                        bundleState.copy(isLoading = isLoading),
                        if (!usageCosts.isNullOrEmpty()) usageCosts[0] else null,
                        extras.isNotEmpty(),
                    )
                )
            } else {
                usageItems = emptyList()
                extras = null
            }
            items.addAll(usageItems)
            // Extras are added only after the details have loaded, that is, on builds with
            // isLoading false.
            if (!isLoading) {
                if (!extras.isNullOrEmpty()) {
                    items.addAll(extras)
                }
            }
        }
        return items
    }

    /**
     * Builds the first prepaid subscription's items: an optional migration notice, the card and,
     * when the prepaid balance has no bundles, a balance row. The card is Top when that balance
     * row follows, otherwise Only, so a balance that has not loaded yet leaves a standalone card.
     * The balance row gets a top-up action only when the balance is above 0.
     */
    private fun createPrepaidItems(
        subscription: LinkedSubscription,
        overviewInfo: OverviewInfo,
        analyticsIndex: Int,
    ): List<BaseItem<*, out ViewDataBinding>> {
        val items = ArrayList<BaseItem<*, out ViewDataBinding>>()
        if (user != null) {
            if (shouldShowMigrationNotice(
                    session,
                    user,
                    overviewInfo.linkedSubscriptionList?.let { it.activeOrFirst() },
                ) && !overviewInfo.isAddUnlikedSubsPopupVisible
            ) {
                items.addAll(
                    listOf(
                        NoticeItem(
                            text = ResourceText(Strings.migrationNotice),
                            modifier = Modifier.padding(top = Spacing.horizontal),
                        )
                    )
                )
            }
        }
        val card = createSubscriptionCard(subscription, overviewInfo, analyticsIndex)
        val hasNoPrepaidBundles = overviewInfo.prepaidBalance?.bundles?.isEmpty() == true
        items.add(card.copy(position = if (hasNoPrepaidBundles) ListItemPosition.Top else ListItemPosition.Only))
        val prepaidBalance = overviewInfo.prepaidBalance
        items.addAll(
            if (prepaidBalance?.bundles?.isEmpty() == true) {
                listOf(
                    PrepaidBalanceItem(
                        prepaidBalance.balance,
                        if (prepaidBalance.balance > 0) ClickAction(ClickAction.Target.TopUp) else null,
                    )
                )
            } else {
                emptyList()
            }
        )
        return items
    }

    /**
     * Builds up to five rows after the postpaid usage row, in this order: next bill, extra cost,
     * top-up, upsell, banner. Each row is Bottom only when none of the later kinds is shown. For
     * example, with top-up shown and no upsell or banner, next bill and extra cost are Center and
     * top-up is Bottom.
     */
    private fun LinkedSubscription.createPostpaidExtras(
        dataLeft: Float,
        locationInfo: LocationInfo?,
        overviewInfo: OverviewInfo,
    ): List<BaseItem<*, *>> {
        val isDataTopUpEnabled = DI.injector().createNetworkClient().isDataTopUpEnabled
        // Extra cost is hidden for shared plans and when the cost is 0; a null cost passes this
        // check, but createExtraCostItem then returns null and listOfNotNull drops it.
        val showExtraCost = overviewInfo.linkedSubscriptionList?.let { !LinkedSubscriptions.isSharedPlan(it) } == true &&
            getExtraCost(this, overviewInfo) != 0
        // Abroad means either outside the home country or outside the home zone; with no location
        // the user counts as at home.
        val isAbroad = locationInfo != null && (!locationInfo.isHomeCountry || !locationInfo.isHomeZone)
        val showTopUp = overviewInfo.linkedSubscriptionList?.let { !LinkedSubscriptions.isSharedPlan(it) } == true &&
            !isAbroad && isDataTopUpEnabled && dataLeft <= 0.1f
        val showUpsell = isUpsellEligible && LocaleManager.model.session?.user?.isThuisPromoDismissed == false
        val hasBanner = showsBanner
        // Any active bundle counts as blocking when it is out of bundle or blocked, or when the
        // user is abroad. With no data-bundle info the result is null, and the next-bill row,
        // which requires false, is then hidden.
        val hasBlockingBundle = overviewInfo.postpaidDataBundle?.activeBundles?.any {
            it.isOutOfBundle || it.isBlocked || isAbroad
        }
        val nextBillItem = overviewInfo.postpaidBundle?.let { usage ->
            val item = createNextBillItem(
                usage.daysUntilNextBill,
                if (!showTopUp && !showUpsell && !hasBanner) ListItemPosition.Bottom else ListItemPosition.Center,
            )
            if (hasBlockingBundle == false) item else null
        }
        val extraCostItem = createExtraCostItem(
            getExtraCost(this, overviewInfo)?.let { PriceFormatter.format(it) },
            contractType,
            if (!showTopUp && !showUpsell && !hasBanner) ListItemPosition.Bottom else ListItemPosition.Center,
        )
        val topUpItem = DataTopUpItem(
            this,
            if (!showUpsell && !hasBanner) ListItemPosition.Bottom else ListItemPosition.Center,
        )
        val upsellItem = presenter.upsellItem(this, if (hasBanner) ListItemPosition.Center else ListItemPosition.Bottom)
        // The banner row needs both this subscription's showsBanner flag and valid banner data.
        val bannerItem = overviewInfo.bannerDetails?.let { banner ->
            val item = PromotionalBannerItem(PromotionalBannerContent(overviewInfo.bannerDetails))
            if (hasBanner && banner.isValidData()) item else null
        }
        return listOfNotNull(
            nextBillItem,
            if (showExtraCost) extraCostItem else null,
            if (showTopUp) topUpItem else null,
            if (showUpsell) upsellItem else null,
            bannerItem,
        )
    }

    /**
     * Removes the matched-subscriptions item by key; the list is left unchanged when no
     * SuccessState is showing.
     */
    private fun removeMatchedSubscriptionsItem() {
        when (val state = viewState.value) {
            null, is LoadingState, is ErrorState -> Unit
            is SuccessState -> {
                val items = state.data.items.filter { it.key != MatchedSubscriptionsBanner }
                viewState.onNext(SuccessState(state.data.copy(items = items)))
            }
        }
    }

    /**
     * Merges all input streams into one subscription. An error in any stream is logged and shown
     * as ErrorState and ends the processing of inputs.
     */
    override fun processInputs(vararg inputStreams: Observable<out OverviewAction>): Disposable =
        Observable.mergeArray(*inputStreams).subscribeBy(
            onError = {
                AppLog.warning("OverviewModel", "Error processing inputs", it)
                viewState.onNext(ErrorState(it))
            },
            onComplete = {},
            onNext = { action ->
                when (action) {
                    // The dismissal is persisted through the config provider when a user exists,
                    // but the banner is removed from the current list in any case and the link
                    // status stays as it was.
                    DismissLinkBanner -> {
                        if (user != null) {
                            user.isLinkBannerDismissed = true
                            DI.injector().createConfigProvider().save(user)
                        }
                        when (val state = viewState.value) {
                            null, is LoadingState, is ErrorState -> Unit
                            is SuccessState -> {
                                val items = state.data.items.filter { it.key != LinkSubscriptionsBanner }
                                viewState.onNext(SuccessState(state.data.copy(items = items)))
                            }
                        }
                    }
                    // Hiding needs a user; the visibility flag is persisted and the removed banner
                    // is recorded as LinkStatus.Dismissed.
                    HideLinkBanner -> {
                        if (user != null) {
                            user.isLinkBannerVisible = false
                            DI.injector().createConfigProvider().save(user)
                            when (val state = viewState.value) {
                                null, is LoadingState, is ErrorState -> Unit
                                is SuccessState -> {
                                    val items = state.data.items.filter { it.key != LinkSubscriptionsBanner }
                                    viewState.onNext(
                                        SuccessState(state.data.copy(items = items, linkStatus = LinkStatus.Dismissed))
                                    )
                                }
                            }
                        }
                    }
                    CheckLinkedSubscriptions -> refreshLinkedSubscriptions()
                    is Refresh -> {
                        // Refresh shows loading, invalidates the cached stores that match the
                        // user's contract type, and then reloads. A null user invalidates the
                        // postpaid stores.
                        viewState.onNext(LoadingState())
                        val stores = session.api().resources
                        try {
                            when (user?.contractType) {
                                ContractType.THUIS -> {
                                    stores.thuisSubscriber.invalidate()
                                    stores.tvSettings.invalidate()
                                    stores.fixedOrderStatus.invalidate()
                                    stores.fixedUsageStatus.invalidate()
                                }
                                ContractType.PREPAID -> stores.prepaidBundleStatus.invalidate()
                                else -> {
                                    stores.dataBundles.invalidate()
                                    stores.postpaidBundleStatus.invalidate()
                                }
                            }
                        } catch (e: Exception) {
                            CrashlyticsLogger.logError("OverViewModel", "", e)
                        } finally {
                            // The reload runs in finally, so it happens even when an invalidation
                            // throws.
                            loadOverviewData()
                        }
                    }
                    DismissNpsSurvey -> {
                        when (val state = viewState.value) {
                            null, is LoadingState, is ErrorState -> Unit
                            is SuccessState -> {
                                val items = state.data.items.filter { it.key != NpsSurveyBanner }
                                viewState.onNext(SuccessState(state.data.copy(items = items)))
                            }
                        }
                    }
                    DismissMatchedSubscriptions -> removeMatchedSubscriptionsItem()
                    FixLinkedSubscriptions -> fixLinkedSubscription()
                    else -> Unit
                }
            },
        )

    /**
     * Builds the first Thuis subscription's items: an optional migration notice, then the card,
     * extra cost, upsell and order rows in that order. The card is Only when none of those three
     * rows exists, otherwise Top. New subscriptions get neither extra cost nor upsell.
     */
    private fun createThuisItems(
        subscription: LinkedSubscription,
        overviewInfo: OverviewInfo,
        presenter: OverviewPresenter,
        analyticsIndex: Int,
    ): List<BaseItem<*, out ViewDataBinding>> {
        val items = ArrayList<BaseItem<*, out ViewDataBinding>>()
        if (user != null) {
            if (shouldShowMigrationNotice(
                    session,
                    user,
                    overviewInfo.linkedSubscriptionList?.let { it.activeOrFirst() },
                ) && !overviewInfo.isAddUnlikedSubsPopupVisible
            ) {
                items.add(
                    NoticeItem(
                        text = ResourceText(Strings.migrationNotice),
                        modifier = Modifier.padding(top = Spacing.horizontal),
                    )
                )
            }
        }
        val orderStatusItem = subscription.createOrderStatusItem(overviewInfo.thuisSubscriber?.orderStatus)
        // Extra cost is Center when an upsell can follow for a single-Thuis account; otherwise it
        // is Bottom unless an order row comes after it.
        val extraCostPosition = if (subscription.isUpsellEligible &&
            overviewInfo.linkedSubscriptionList?.let { !LinkedSubscriptions.hasMultipleThuis(it) } == true
        ) {
            ListItemPosition.Center
        } else if (orderStatusItem == null) {
            ListItemPosition.Bottom
        } else {
            ListItemPosition.Center
        }
        val extraCostItem = createExtraCostItem(
            getExtraCost(subscription, overviewInfo)?.let { PriceFormatter.format(it) },
            subscription.contractType,
            extraCostPosition,
        ).takeIf { !subscription.isNew && getExtraCost(subscription, overviewInfo) != 0 }
        // Upsell is Bottom unless an order row follows it.
        val upsellItem = presenter.upsellItem(
            subscription,
            if (orderStatusItem != null) ListItemPosition.Center else ListItemPosition.Bottom,
        ).takeIf { !subscription.isNew }
        val card = createSubscriptionCard(subscription, overviewInfo, analyticsIndex)
        val position = if (orderStatusItem == null && extraCostItem == null && upsellItem == null) {
            ListItemPosition.Only
        } else {
            ListItemPosition.Top
        }
        val title = ThuisSubscriptionMapper.subscriptionLabel(subscription, overviewInfo.thuisSubscriber?.thuisSubscriber)
        // Without an alias the product summary replaces the number as the description; with an
        // alias the card keeps its number description.
        val description = if (subscription.alias.isEmpty()) {
            ThuisSubscriptionMapper.productSummary(overviewInfo.thuisSubscriber?.thuisSubscriber)
        } else {
            card.description
        }
        items.add(
            card.copy(
                title = title,
                position = position,
                description = description,
                showEditName = subscription.name != ThuisSubscriptionMapper.thuisName(),
            )
        )
        if (extraCostItem != null) {
            items.add(extraCostItem)
        }
        if (upsellItem != null) {
            items.add(upsellItem)
        }
        if (orderStatusItem != null) {
            items.add(orderStatusItem)
        }
        return items
    }

    /**
     * Maps one unit's summary to an out-of-bundle entry: null when there is no usage, a text-only
     * entry when usage is unlimited, and otherwise the remaining amount with the unit count.
     */
    private fun Map.Entry<UsageUnit, BundleSummary>.toUsageCost(): OutOfBundleUsage? =
        if (value.hasNoUsage) {
            null
        } else if (value.isUnlimited) {
            OutOfBundleUsage(text = ResourceText(CommonStrings.unlimitedUsage), unit = key)
        } else {
            OutOfBundleUsage(ResourceText(CommonStrings.outOfBundleUsage), value.remaining, key, value.unitCount)
        }

    /**
     * True for personal users and for business admins viewing a business; false for other business
     * users and when there is no user.
     */
    private fun shouldShowBanner(): Boolean {
        if (user != null && !user.isSelectedBusiness) {
            return true
        }
        return user?.isBusinessAdmin == true && user.isSelectedBusiness
    }

    /**
     * Subtitle for a card: the product summary for Thuis, the rate plan name for postpaid when one
     * is known, the prepaid label for prepaid, and otherwise the contract type's rate plan title,
     * which also covers postpaid without a name.
     */
    private fun createSubtitle(subscription: LinkedSubscription, overviewInfo: OverviewInfo): TextValue? {
        if (subscription.contractType == ContractType.THUIS) {
            return ThuisSubscriptionMapper.productSummary(overviewInfo.thuisSubscriber?.thuisSubscriber)
        }
        if (subscription.contractType == ContractType.POSTPAID && subscription.agreement?.ratePlanName != null) {
            return PlainText(subscription.agreement?.ratePlanName)
        }
        return if (subscription.contractType == ContractType.PREPAID) {
            ResourceText(Strings.prepaid)
        } else {
            subscription.contractType.getRatePlanTitle()
        }
    }

    /**
     * Adds the reload-on-subscribe behaviour to the base state stream, so each observer triggers
     * loadOverviewData.
     */
    override fun viewState(): Observable<LoadResult<OverviewState>> = super.viewState().withOverviewRefresh()

    companion object
}
