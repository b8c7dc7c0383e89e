/*
 * Turns data bundles into list items for a bundle overview: a top usage widget from createWidget,
 * followed by per-bundle panels built by the shared detailsFactory. buildFilteredBundles and
 * buildAllBundles first aggregate usage and check whether the location's zone is among the
 * filter's zones. They then pick a tile and pass everything to createWidget. The to*Items mappers
 * number each panel from a start index against an overall last index, so positions can run on
 * across several sections.
 */
package unnamed

import mtm.feature.bundle_details.PanelFactory
import mtm.feature.bundle_details.createUsagePanel
import java.util.Date

/**
 * Created once at file level and shared by every panel builder below.
 */
val detailsFactory = PanelFactory.createProvider()

fun getBundleList(dataBundles: DataBundles): List<Bundle> {
    return dataBundles.bundles
}

fun buildFilteredBundles(dataBundles: DataBundles, filter: BundleStatus.Filter.SlowSpeed): BindingItem<*, *> {
    val list = getBundleList(dataBundles)
    val usage = BundleUsage.fromRoamingBundles(list, DataUnit.KB.unlimitedValue)
    val zones = filter.zones
    val zone = dataBundles.location?.zone ?: ""
    // Example: filter zones ["EU", "NL"] with location zone "EU" gives true, and a location in any
    // zone not listed gives false.
    val isSlowSpeed = zones.contains(zone)
    // FUP filters get a usage tile. Other filters get the shared-zones tile labelled unlimited,
    // which createWidget turns into an infinity tile because isUnlimited is passed as
    // !filter.isFup.
    val window = if (filter.isFup) {
        createUsageTile(usage, filter.zones, isSlowSpeed, filter.isFup)
    } else {
        createSharedZonesTile(isSlowSpeed, filter.zones, StringResource(LabelKeys.unlimitedLabel))
    }
    // An asset is chosen only when at least one bundle is unlimited. Its zone test matches
    // isSlowSpeed, so SLOW_SPEED goes with isSlowSpeed being true.
    val signAsset: UnlimitedSignAsset? = if (list.any { it.isUnlimited }) {
        if (filter.zones.contains(dataBundles.location?.zone ?: "")) UnlimitedSignAsset.SLOW_SPEED else UnlimitedSignAsset.INACTIVE
    } else {
        null
    }
    return createWidget(
        usage,
        isSlowSpeed,
        filter.zones,
        !filter.isFup,
        window,
        signAsset?.asset
    )
}

fun buildAllBundles(
    filter: BundleStatus.Filter.Data,
    dataBundles: DataBundles,
    isShowBuyMB: Boolean,
    allBundles: BundlePair<out List<Bundle>, out List<Bundle>>
): List<BindingItem<*, *>> {
    // Only bundles for the current zone feed the top widget; the detail panels below come from
    // allBundles instead.
    val filtered = dataBundles.bundles.filterByZone(dataBundles.location?.zone ?: "")
    val unlimited = filtered.filter { it.isUnlimited }
    val usage = BundleUsage.fromRoamingBundles(unlimited, DataUnit.KB.unlimitedValue)
    val isNationalZone = filter.zones.contains(dataBundles.location?.zone ?: "")
    // The last flag is true when every unlimited bundle is active, and also when there are none,
    // since all on an empty list returns true.
    val window = createCreditTile(
        usage,
        filter.zones,
        isNationalZone,
        unlimited.all { it.isActive }
    )

    // Resulting order: usage widget (never the infinity tile, as false is passed), bundle header
    // built with isShowBuyMB, section title, then one panel per bundle in allBundles.second.
    return listOf(
        createWidget(usage, isNationalZone, filter.zones, false, window)
    ) + detailsFactory.createBundleHeader(isShowBuyMB) + listOf(
        SectionItem(StringKey.allBundlesTitle)
    ) + toUnitItems(
        allBundles.second,
        dataBundles.location?.zone ?: "",
        0,
        allBundles.first.size + allBundles.second.size - 1
    )
}

/**
 * Expiry is checked first, so a bundle that is both expired and not started reads as expired.
 * Prefix and date are joined with a single space.
 */
fun Bundle.toDisplayItem(): SubscriptionLabel {
    val now = Date()
    return when {
        expirationDate?.before(now) == true -> ConcatenatedText(listOf(StringResource(StringKey.expiredPrefix), CharText(formatStatusDate(expirationDate))), CharText(" "))
        !isBundleStarted -> ConcatenatedText(listOf(StringResource(StringKey.pendingPrefix), CharText(formatStatusDate(startDate))), CharText(" "))
        else -> CharText(title)
    }
}

/**
 * A null date formats to an empty string, using the locale's numeric date format.
 */
private fun formatStatusDate(date: Date?): String = date?.let { LocaleManager.numericDate().format(it) }.orEmpty()

/**
 * Positions count from startIndex, so a list following earlier sections passes the running offset
 * and the overall last index. A null asset falls back to DEFAULT.
 */
fun toAssetItems(list: List<Bundle>, currentZone: String, asset: UnlimitedSignAsset?, startIndex: Int, lastIndex: Int): List<BindingItem<*, *>> = list.mapIndexed { i, bundle ->
    detailsFactory.createBundlePanel(
        name = CharText(bundle.title),
        endDate = bundle.expirationDate,
        zones = bundle.zones,
        left = bundle.availableCount,
        max = bundle.remainingCount,
        used = bundle.consumedCount,
        unitType = bundle.unit,
        isUnlimited = bundle.isUnlimited,
        isActiveForZone = bundle.zones.contains(currentZone),
        position = ListItemPosition.of(startIndex + i, lastIndex),
        colorRes = percentageColorRes(percentageOf(bundle.availableCount.toDouble(), bundle.remainingCount.toDouble()), bundle.zones.contains(currentZone)),
        asset = asset ?: UnlimitedSignAsset.DEFAULT
    )
}

fun toBundleItems(list: List<Bundle>, currentZone: String, firstIndex: Int, lastIndex: Int, isFlexCap: Boolean): List<BindingItem<*, *>> = list.mapIndexed { i, bundle ->
    // Bundles with zones beyond NL get the zone usage panel, named by their zones.
    when (bundle.hasZones()) {
        true -> bundle.createUsagePanel(ListItemPosition.of(firstIndex + i, lastIndex), currentZone)
        // isActiveForZone here also requires the bundle not to have expired. A null expiration
        // date counts as not expired, because the safe call yields null, not true.
        false -> detailsFactory.createBundlePanel(
            name = bundle.toDisplayItem(),
            endDate = bundle.expirationDate,
            zones = bundle.zones,
            left = bundle.availableCount,
            max = bundle.remainingCount,
            used = bundle.consumedCount,
            unitType = bundle.unit,
            isUnlimited = bundle.isUnlimited,
            isActiveForZone = bundle.zones.contains(currentZone) && bundle.expirationDate?.before(Date()) != true,
            position = ListItemPosition.of(firstIndex + i, lastIndex),
            colorRes = percentageColorRes(percentageOf(bundle.availableCount.toDouble(), bundle.remainingCount.toDouble()), bundle.zones.contains(currentZone)),
            timeValidity = bundle.createExpiryText(),
            isCoraFlex = isFlexCap
        )
    }
}

/**
 * Every panel carries the same unit title label rather than the bundle's own title.
 */
fun toUnitItems(list: List<Bundle>, currentZone: String, startIndex: Int, lastIndex: Int): List<BindingItem<*, *>> = list.mapIndexed { i, bundle ->
    detailsFactory.createBundlePanel(
        name = StringResource(LabelKeys.unitTitle),
        endDate = bundle.expirationDate,
        zones = bundle.zones,
        left = bundle.availableCount,
        max = bundle.remainingCount,
        used = bundle.consumedCount,
        unitType = bundle.unit,
        isUnlimited = bundle.isUnlimited,
        colorRes = percentageColorRes(percentageOf(bundle.availableCount.toDouble(), bundle.remainingCount.toDouble()), bundle.zones.contains(currentZone)),
        isActiveForZone = bundle.zones.contains(currentZone),
        position = ListItemPosition.of(startIndex + i, lastIndex)
    )
}

/**
 * Unlimited widgets ignore the usage data and show only the window and asset, with a missing asset
 * becoming an empty string. Otherwise the header shows the formatted max, usage percent as
 * progress, and a color derived from zones, usage and enabled state.
 */
fun createWidget(
    aggregation: BundleUsage,
    enabled: Boolean,
    sharedZones: List<String>,
    isUnlimited: Boolean,
    window: AggregationWindow,
    animationAsset: String? = null
): BindingItem<*, *> {
    if (isUnlimited) return InfinityTile(window, animationAsset.orEmpty())

    return AggregationServiceStatusFilterResultHeaderItem(
        value = CharText(TextFactory.formatData(aggregation.max)),
        label = StringResource(StringKey.aggregationSubtitle),
        enabled = enabled,
        progress = aggregation.usagePercent,
        color = ColorMapper.getColorWithZones(sharedZones, aggregation, enabled),
        window = window
    )
}
