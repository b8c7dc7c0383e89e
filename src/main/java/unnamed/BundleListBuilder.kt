/*
 * Turns a PrepaidBundleStatus into the ordered BindingItem lists for the bundle list screens, with
 * one builder per filter kind plus a filter-free summary. Each builder narrows allBundles and
 * makes a top item: an aggregated summary from buildSsdSummary, the zero placeholder from
 * buildHeaderItem, or an InfinityTile footer. It then adds a Separator and appends one panel per
 * KB bundle through buildBundleItems or buildSortedItems. Every panel is created by the shared
 * bundleDetailsFactory.
 */
package unnamed

import mtm.feature.bundle_details.PanelFactory

// Builds the binding items of the bundle list screens from the prepaid bundle status.

val bundleDetailsFactory: PanelFactory = PanelFactory.createProvider()

/**
 * Returns an empty list when no KB bundle is visible, not shared, kept by the roaming filter and
 * covering every filter zone. Otherwise the summary aggregates only those matches, while the
 * panels below list every KB bundle of the status.
 */
fun buildFilteredBundles(
    filter: BundleStatus.Filter.PrepaidData,
    prepaidBundleStatus: PrepaidBundleStatus
): List<BindingItem<*, *>> {
    val result = mutableListOf<BindingItem<*, *>>()
    val allDataBundles = prepaidBundleStatus.allBundles
        .filter { it.unit == DataUnit.KB && !it.isHidden && !it.isShared }

    val filteredByRoaming = allDataBundles.filterRoamingBundles(
        prepaidBundleStatus.location.zone,
        filter.isForRoamingPass
    )

    val useSsdView = filteredByRoaming.filter {
        // containsAll is true for an empty filter.zones, so in that case every roaming-filtered
        // bundle matches.
        it.zones.containsAll(filter.zones)
    }

    if (useSsdView.isEmpty()) {
        // Nothing matches the filter
        return emptyList()
    }

    result.add(useSsdView.buildSsdSummary())
    result.add(Separator(LabelKeys.bundle_list_title))

    val dataBundles = prepaidBundleStatus.getKbBundles()
    result.addAll(dataBundles.buildBundleItems(prepaidBundleStatus.location))

    return result
}

/**
 * A null status gives no items at all. Otherwise the zero placeholder header always comes first,
 * and the separator and panels are added only when the status has at least one KB bundle.
 */
fun buildSummaryItems(
    prepaidBundleStatus: PrepaidBundleStatus?
): List<BindingItem<*, *>> {
    if (prepaidBundleStatus == null) return emptyList()

    val result = mutableListOf<BindingItem<*, *>>()
    result.add(buildHeaderItem())

    val dataBundles = prepaidBundleStatus.getKbBundles()
    val items = dataBundles.buildBundleItems(prepaidBundleStatus.location)
    if (items.isNotEmpty()) {
        result.add(Separator(LabelKeys.bundle_list_title))
        result.addAll(items)
    }

    return result
}

/**
 * Builds the view of the shared bundles that have the filter's unit
 */
fun buildPlanItems(
    filter: BundleStatus.Filter.PayPerMB,
    prepaidBundleStatus: PrepaidBundleStatus
): List<BindingItem<*, *>> {
    val allBundles = prepaidBundleStatus.allBundles
        .filter { it.unit == filter.unitType && it.isShared && !it.isHidden }

    val filteredByZone = allBundles.filterRoamingBundles(
        prepaidBundleStatus.location.zone,
        false
    )

    // When no shared bundle of the filter's unit survives the zone filter, the zero placeholder
    // takes the summary's place, so the list always starts with a header and a separator.
    val dataBundles = if (filteredByZone.isEmpty()) buildHeaderItem() else filteredByZone.buildSsdSummary()

    val bundles = listOf(dataBundles, Separator(LabelKeys.all_bundles_title))

    return bundles + prepaidBundleStatus.getKbBundles().buildBundleItems(
        prepaidBundleStatus.location
    )
}

/**
 * Builds the view of the CRKID bundles
 */
fun buildCrkItems(
    filter: BundleStatus.Filter.SlowSpeed,
    prepaidBundleStatus: PrepaidBundleStatus
): List<BindingItem<*, *>> {
    val allCrkBundles = prepaidBundleStatus.allBundles
        .filter { it.product == "CRKID" && it.unit == DataUnit.KB }

    // With isFup, the visible CRKID bundles are aggregated and the footer shows the used amount.
    // Otherwise an InfinityTile with the slow-speed animation is shown, greyed out when
    // filter.enable is false.
    val dataBundles = if (filter.isFup) {
        allCrkBundles.filter { !it.isHidden }.buildSsdSummary(true)
    } else {
        buildFooterItem(
            enable = filter.enable,
            animationAsset = UnlimitedSignAsset.SLOW_SPEED,
            footerText = ErrorResult(LabelKeys.slow_speed_footer)
        )
    }

    val bundles = listOf(dataBundles, Separator(LabelKeys.all_bundles_title))

    // Only bundles whose zones include the current zone get the slow-speed asset; the rest get the
    // inactive one.
    return bundles + prepaidBundleStatus.getKbBundles().buildBundleItems(
        prepaidBundleStatus.location,
        UnlimitedSignAsset.SLOW_SPEED
    )
}

/**
 * Builds the roaming bundle view
 */
fun buildRoamingItems(
    filter: BundleStatus.Filter.PrepaidUnlimited,
    prepaidBundleStatus: PrepaidBundleStatus
): List<BindingItem<*, *>> {
    val roamingBundles = prepaidBundleStatus.allBundles
        .filter {
            it.period == filter.validIn && it.isActive
        }

    // When nothing matches, the empty summary header is shown. The footer is enabled only when
    // the first match is active and has an end date.
    val firstBundle = roamingBundles.firstOrNull()
    // The filter above keeps only active bundles, so in effect this only tests whether the first
    // match has an expiration date.
    val hasValidUntil = firstBundle != null && firstBundle.isActive && (firstBundle.expirationDate != null)

    val dataBundles = if (firstBundle == null) {
        buildHeaderItem()
    } else if (filter.isFup) {
        roamingBundles.filter { !it.isHidden }.buildSsdSummary()
    } else {
        buildFooterItem(
            enable = hasValidUntil,
            footerText = firstBundle.formatValidity()
        )
    }

    val headerItems = listOf(dataBundles, Separator(LabelKeys.data_title))
    // Unlike the other builders, panels here come from buildSortedItems, which marks inactive
    // bundles and adds the validity text.
    val bundleItems = prepaidBundleStatus.getKbBundles().buildSortedItems()

    return headerItems + bundleItems
}

/**
 * An expiration date takes precedence and is shown after the valid-until label in accent style.
 * Otherwise the start date follows the valid-from label in subtle style, and when there is no
 * start date either, the CharText gets null.
 */
fun PrepaidRoamingBundle.formatValidity(): SubscriptionLabel {
    return when {
        expirationDate != null -> StyledText(
                src = CombinedText(
                    ErrorResult(LabelKeys.valid_until),
                    CharText(
                        expirationDate?.let { LocaleManager.dayShortMonthTime().format(it) }
                    )
                ),
                textAppearance = TextStyles.accent
        )
        else -> StyledText(
            src = CombinedText(
                ErrorResult(StringKey.valid_from),
                CharText(
                    validFrom?.let { LocaleManager.dayShortMonthTime().format(it) }
                )
            ),
            textAppearance = TextStyles.subtle
        )
    }
}

/**
 * Gets all KB bundles from the bundle status
 */
fun PrepaidBundleStatus.getKbBundles(): List<PrepaidRoamingBundle> {
    return allBundles.filter { it.unit == DataUnit.KB }
}

fun List<PrepaidRoamingBundle>.buildBundleItems(
    location: ZoneInfo,
    asset: UnlimitedSignAsset = UnlimitedSignAsset.DEFAULT
): List<BindingItem<*, *>> {
    // Puts active bundles first: Boolean ranks false below true and the arguments are swapped, so
    // for [inactive A, active B] the comparator returns 1 for (A, B) and the result is [B, A].
    // sortedWith is stable, so order within each group is kept.
    val sorted = sortedWith { a, b -> b.isActive compareTo a.isActive }
    // lastIndex belongs to the unsorted receiver, which has the same size, so the last sorted
    // panel gets the last position. Shared bundles are named by the shared label plus the zones
    // label with the joined zone names, joined by a space; other bundles use their own name. A
    // bundle whose zones lack the current zone gets the inactive asset.
    return sorted.mapIndexed { index, bundle ->
        bundleDetailsFactory.createBundlePanel(
            name = if (bundle.isShared) ConcatenatedText(
                listOf(
                    ErrorResult(LabelKeys.shared),
                    CombinedText(ErrorResult(LabelKeys.zones), CharText(bundle.joinZones()))
                ),
                CharText(" ")
            ) else CharText(bundle.name),
            endDate = bundle.expirationDate,
            zones = bundle.zones,
            left = bundle.balance,
            max = bundle.max,
            used = bundle.used,
            unitType = bundle.unit,
            isUnlimited = bundle.isHidden,
            isActiveForZone = bundle.zones.contains(location.zone),
            position = ListItemPosition.of(
                index,
                lastIndex
            ),
            colorRes = percentageColorRes(
                percentageOf(bundle.used.toDouble(), bundle.max.toDouble()),
                isEnabled = bundle.isActive
            ),
            info = if (bundle.hasPromotion())
                StyledText(ErrorResult(LabelKeys.promotion), TextStyles.accent) else null,
            asset = if (bundle.zones.contains(location.zone)) asset else UnlimitedSignAsset.INACTIVE
        )
    }
}

/**
 * With isSsdFup, the footer comes from createUsedFooter with the maximum in KB. Otherwise it is a
 * total label with the maximum formatted in KB.
 */
fun BundleUsage.buildUsageFooter(isSsdFup: Boolean): Footer {
    return if (isSsdFup) {
        createUsedFooter(max, DataUnit.KB)
    } else {
        Footer(
            label = LabelValueText(
                ErrorResult(LabelKeys.total),
                TextFactory.format(max, DataUnit.KB),
                style = TextStyles.footer
            )
        )
    }
}

/**
 * Creates a summary header item.
 */
fun buildHeaderItem(): BindingItem<*, *> = AggregationServiceStatusFilterResultHeaderItem(
    value = CharText(TextFactory.formatData(0)),
    label = ErrorResult(LabelKeys.remaining),
    window = AggregationWindow(
        title = ErrorResult(LabelKeys.data_title),
        subtitle = CharText(""),
        footer = BundleUsage().buildUsageFooter(false),
        isClickEnabled = false
    ),
    color = percentageColorRes(0, isEnabled = false),
    progress = 0,
    enabled = false
)

fun List<PrepaidRoamingBundle>.buildSortedItems(): List<BindingItem<*, *>> {
    val sorted = sortedWith { a, b -> b.isActive compareTo a.isActive }
    // Uses the same stable active-first order as buildBundleItems. The name is the bundle name
    // directly followed by its joined zones, with no separator between them.
    return sorted.mapIndexed { index, bundle ->
        val hasValidUntil = bundle.isActive && (bundle.expirationDate != null)
        bundleDetailsFactory.createBundlePanel(
            name = CharText(bundle.name + bundle.joinZones()),
            endDate = bundle.expirationDate,
            zones = bundle.zones,
            left = bundle.balance,
            max = bundle.max,
            used = bundle.used,
            unitType = bundle.unit,
            isUnlimited = bundle.isHidden,
            isActiveForZone = hasValidUntil,
            position = ListItemPosition.of(
                index,
                lastIndex
            ),
            colorRes = percentageColorRes(
                percentageOf(bundle.used.toDouble(), bundle.max.toDouble()),
                isEnabled = bundle.isActive
            ),
            info = if (!bundle.isActive)
                StyledText(ErrorResult(LabelKeys.inactive), TextStyles.inactive) else null,
            timeValidity = bundle.formatValidity(),
            asset = if (hasValidUntil) UnlimitedSignAsset.DEFAULT else UnlimitedSignAsset.INACTIVE
        )
    }
}

fun PrepaidRoamingBundle.joinZones(): String = joinZoneNames(zones)

/** The zones of a bundle of the data bundles document, named like a prepaid bundle's. */
fun UsageEntry.joinZones(): String = joinZoneNames(zones)

/**
 * joinToString separates with ", ", so zones ["A", "B"] where only B lacks a resource become "A,
 * Zone B"; an empty list gives an empty string.
 */
private fun joinZoneNames(zones: List<String>): String {
    // Zones without their own string resource are shown as "Zone <name>"
    return zones.joinToString { if (zoneStringRes(it) == null) "Zone $it" else it }
}


fun List<PrepaidRoamingBundle>.buildSsdSummary(
    isSsdFup: Boolean = false
): BindingItem<*, *> {
    val usage = BundleUsage.fromRoamingBundles(this, DataUnit.KB.unlimitedValue)
    // first() throws on an empty list, so the receiver must hold at least one bundle. Only the
    // first bundle's active state decides clickability, colour and enabled.
    val isActive = first().isActive

    // The colour percentage uses remaining against maximum, whereas the bundle panels use used
    // against max.
    return AggregationServiceStatusFilterResultHeaderItem(
        value = CharText(TextFactory.formatData(usage.left)),
        label = ErrorResult(LabelKeys.remaining),
        window = AggregationWindow(
            title = ErrorResult(LabelKeys.data_title),
            footer = usage.buildUsageFooter(isSsdFup),
            isClickEnabled = isActive
        ),
        color = percentageColorRes(
            percentageOf(usage.left.toDouble(), usage.max.toDouble()),
            isEnabled = isActive
        ),
        progress = usage.usagePercent,
        enabled = isActive
    )
}

fun buildFooterItem(
    enable: Boolean,
    animationAsset: UnlimitedSignAsset = UnlimitedSignAsset.DEFAULT,
    footerText: SubscriptionLabel
): BindingItem<*, *> {
    // When disabled, the inactive animation replaces the given asset and the window is not
    // clickable.
    return InfinityTile(
        window = AggregationWindow(
            title = CharText(""),
            subtitle = CharText(""),
            footer = Footer(
                label = footerText
            ),
            isClickEnabled = enable
        ),
        animationFileName = if (enable) animationAsset.asset else UnlimitedSignAsset.INACTIVE.asset
    )
}
