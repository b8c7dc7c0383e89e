package unnamed

import mtm.feature.bundle_details.PanelFactory
import mtm.feature.bundle_details.createUsagePanel

val detailsFactory = PanelFactory.createProvider()

fun getBundleList(dataBundles: DataBundles): List<Bundle> {
    return dataBundles.bundles
}

fun buildFilteredBundles(dataBundles: DataBundles, filter: BundleStatus.Filter.SlowSpeed): BindingItem<*, *> {
    val list = getBundleList(dataBundles)
    val usage = BundleUsage.fromRoamingBundles(list, DataUnit.KB.unlimitedValue)
    val zones = filter.zones
    // A missing zoneInfo falls back to an empty zone, so the zone checks still run.
    val zone = dataBundles.location?.zone ?: ""
    val isSlowSpeed = zones.contains(zone)
    val window = if (filter.hasLimit) {
        createLimitedWindow(usage, filter.zones, isSlowSpeed, filter.hasLimit)
    } else {
        createUnlimitedWindow(isSlowSpeed, filter.zones, StringResource(LabelKeys.unlimitedLabel))
    }
    // The sign asset is set only when some bundle is unlimited, and follows the same zone check as
    // isSlowSpeed.
    val signAsset: UnlimitedSignAsset? = if (list.any { it.isUnlimited }) {
        if (filter.zones.contains(dataBundles.location?.zone ?: "")) UnlimitedSignAsset.SLOW_SPEED else UnlimitedSignAsset.INACTIVE
    } else {
        null
    }
    // With no limit the widget becomes an unlimited window item.
    return createWidget(
        usage,
        isSlowSpeed,
        filter.zones,
        !filter.hasLimit,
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
    val filtered = dataBundles.bundles.filterByZone(dataBundles.location?.zone ?: "")
    val unlimited = filtered.filter { it.isUnlimited }
    // Usage sums only the unlimited bundles in the current zone.
    val usage = BundleUsage.fromRoamingBundles(unlimited, DataUnit.KB.unlimitedValue)
    val isNationalZone = filter.zones.contains(dataBundles.location?.zone ?: "")
    val window = createDataWindow(
        usage,
        filter.zones,
        isNationalZone,
        unlimited.all { it.isActive }
    )

    // Order is fixed: widget, buy item, section title, then unit panels.
    return listOf(
        createWidget(usage, isNationalZone, filter.zones, false, window)
    ) + detailsFactory.createBuyItem(isShowBuyMB) + listOf(
        SectionItem(StringKey.allBundlesTitle)
    ) + toUnitItems(
        allBundles.second,
        dataBundles.location?.zone ?: "",
        0,
        allBundles.first.size + allBundles.second.size - 1
    )
}

/**
 * showStatusText wins over expired, and expired wins over pending; the prefix and date are joined
 * by a space.
 */
fun toDisplayItem(bundle: BundleInfo): SubscriptionLabel {
    return when {
        bundle.showStatusText -> CharText(bundle.statusText)
        bundle.isExpired -> ConcatenatedText(listOf(StringResource(StringKey.expiredPrefix), CharText(formatStatusDate(bundle))), CharText(" "))
        bundle.isPending -> ConcatenatedText(listOf(StringResource(StringKey.pendingPrefix), CharText(formatStatusDate(bundle))), CharText(" "))
        else -> CharText(bundle.statusText)
    }
}

/**
 * A null asset becomes DEFAULT; positions run from startIndex + i up to lastIndex.
 */
fun toAssetItems(list: List<Bundle>, currentZone: String, asset: UnlimitedSignAsset?, startIndex: Int, lastIndex: Int): List<BindingItem<*, *>> = list.mapIndexed { i, bundle ->
    detailsFactory.createPanel(
        CharText(bundle.title),
        bundle.date,
        bundle.zones,
        bundle.used,
        bundle.total,
        unit = bundle.unit,
        isUnlimited = bundle.isUnlimited,
        isCurrentZone = bundle.zones.contains(currentZone),
        position = ListItemPosition.of(startIndex + i, lastIndex),
        level = usageLevel(bundle.used, bundle.total).withThreshold(bundle.threshold),
        animationAsset = asset ?: UnlimitedSignAsset.DEFAULT
    )
}

fun toBundleItems(list: List<Bundle>, currentZone: String, firstIndex: Int, lastIndex: Int, isFlexCap: Boolean): List<BindingItem<*, *>> = list.mapIndexed { i, bundle ->
    when (bundle.hasUsagePanel) {
        // Bundles with a usage panel skip the generic panel entirely.
        true -> bundle.createUsagePanel(ListItemPosition.of(firstIndex + i, lastIndex), currentZone)
        false -> detailsFactory.createPanel(
            toDisplayItem(bundle),
            bundle.date,
            bundle.zones,
            bundle.used,
            bundle.total,
            bundle.extraAmount,
            bundle.unit,
            bundle.isUnlimited,
            bundle.zones.contains(currentZone) && !bundle.isExpired,
            ListItemPosition.of(firstIndex + i, lastIndex),
            usageLevel(bundle.used, bundle.total).withThreshold(bundle.threshold),
            expiryLabel = bundle.createExpiryText(),
            isFlexCap = isFlexCap
        )
    }
}

/**
 * Every unit panel gets the same title resource and no animation asset.
 */
fun toUnitItems(list: List<Bundle>, currentZone: String, startIndex: Int, lastIndex: Int): List<BindingItem<*, *>> = list.mapIndexed { i, bundle -> 
    detailsFactory.createPanel(
        StringResource(LabelKeys.unitTitle),
        bundle.date,
        bundle.zones,
        bundle.used,
        bundle.total,
        unit = bundle.unit,
        isUnlimited = bundle.isUnlimited,
        level = usageLevel(bundle.used, bundle.total).withThreshold(bundle.threshold),
        isCurrentZone = bundle.zones.contains(currentZone),
        position = ListItemPosition.of(startIndex + i, lastIndex)
    )
}

fun createWidget(
    aggregation: BundleUsage,
    enabled: Boolean,
    sharedZones: List<String>,
    isUnlimited: Boolean,
    window: AggregationWindow,
    animationAsset: String? = null
): BindingItem<*, *> {
    // The unlimited branch ignores aggregation, enabled and sharedZones; a null asset becomes an
    // empty string.
    if (isUnlimited) return UnlimitedWindowItem(window, animationAsset.orEmpty())

    return AggregationItem(
        title = CharText(TextFactory.formatData(aggregation.total)),
        subtitle = StringResource(StringKey.aggregationSubtitle),
        enabled = enabled,
        used = aggregation.used,
        colors = ColorMapper.getColorWithZones(sharedZones, aggregation, enabled),
        window = window
    )
}
