package unnamed

import kotlin.math.roundToInt
import mtm.feature.bundle_details.PanelFactory
import mtm.feature.bundle_details.nextDayMidnight
import mtm.feature.bundle_details.resolveNextReset

/** Shared PanelFactory for all bundle display builders. */
private val panelFactory = PanelFactory.createProvider()

/**
 * Builds the music freedom summary item from the music freedom bundles.
 *
 * @param dataBundles The loaded bundle data.
 * @return A BindingItem for the summary row.
 */
fun createSummaryItem(dataBundles: DataBundles): BindingItem<*, *> {
    val visibleBundles = filterVisibleBundles(dataBundles)
    val zoneNames = visibleBundles.extractBundleNames()
    val isForeignZone = dataBundles.location?.zone in zoneNames
    val aggregation = BundleUsage.fromBundles(visibleBundles)
    return createAggregationRow(
        enabled = isForeignZone,
        sharedZones = zoneNames,
        isUnlimited = true,
        window = createUsedTile(aggregation.used, zoneNames, isForeignZone),
        animationAsset = if (isForeignZone) UnlimitedSignAsset.DATAMUSIC.asset else UnlimitedSignAsset.INACTIVE.asset,
    )
}

/**
 * Builds bundle items for data/musicFreedom service status filter.
 * Shows the summary, a section header and both bundle lists.
 *
 * @param filter The musicFreedom filter with zone list.
 * @param dataBundles The loaded bundle data, or null.
 * @return List of BindingItems for the bundle card, or empty list if no data.
 */
internal fun buildFilteredBundles(
    filter: BundleStatus.Filter.DataMusic,
    dataBundles: DataBundles?,
): List<BindingItem<*, *>> {
    if (dataBundles == null) return emptyList()
    val zone = dataBundles.location?.zone ?: ""
    val asset = if (dataBundles.location?.zone in filter.zones) UnlimitedSignAsset.DATAMUSIC else UnlimitedSignAsset.INACTIVE
    val pair = UnlimitedDayListBuilder.getBundlePair(dataBundles)
    val lastIndex = pair.first.size + pair.second.size - 1
    return listOf(createSummaryItem(dataBundles), SectionHeaderItem(Strings.dataMusicHeader)) +
        pair.first.toBundleItems(zone, asset, 0, lastIndex) +
        pair.second.toBundleItems(zone, asset, pair.first.size, lastIndex)
}

/**
 * Builds bundle items for flexCap service status filter.
 * Shows the aggregation item, a section header and both bundle lists.
 *
 * @param filter The flexCap filter with zone list.
 * @param dataBundles The loaded bundle data, or null.
 * @return List of BindingItems for the bundle card, or empty list if no data.
 */
internal fun buildZoneBundles(
    filter: BundleStatus.Filter.FlexCap,
    dataBundles: DataBundles?,
): List<BindingItem<*, *>> {
    if (dataBundles == null) return emptyList()
    val isCompleted = dataBundles.location?.zone in filter.zones
    val aggregation = BundleUsage.fromBundles(dataBundles.flexCapBundles)
    val pair = UnlimitedDayListBuilder.getBundlePair(dataBundles)
    val lastIndex = pair.first.size + pair.second.size - 1
    return listOf(
        createAggregationItem(aggregation, filter.zones, isCompleted),
        SectionHeaderItem(StringKey.bundlesHeader),
    ) +
        pair.first.toDetailItems(dataBundles.location?.zone ?: "", 0, lastIndex, dataBundles.isAnySpecial) +
        pair.second.toDetailItems(dataBundles.location?.zone ?: "", pair.first.size, lastIndex, dataBundles.isAnySpecial)
}

/**
 * Builds bundle items for mainRatePlan service status filter.
 * Sorts the first bundles so that weekend bundles that are not active come last,
 * and aggregates the unlimited day bundles in the header.
 *
 * @param filter The mainRatePlan filter with enabled state and zone list.
 * @param dataBundles The loaded bundle data, or null.
 * @return List of BindingItems for the bundle card, or empty list if no data.
 */
internal fun buildSortedBundles(
    filter: BundleStatus.Filter.MainRatePlan,
    dataBundles: DataBundles?,
): List<BindingItem<*, *>> {
    if (dataBundles == null) return emptyList()
    val isCompleted = filter.enabled && dataBundles.isAnyFlagged
    val pair = UnlimitedDayListBuilder.getBundlePair(dataBundles)
    val unlimitedBundles = dataBundles.zoneBundles.filter { it.isSingleDay }
    val (aggregation, hasUnlimited) = BundleUsage.selectUsage(dataBundles, unlimitedBundles)
    val aggregationTile = createTimeLeftTile(aggregation, filter.zones, filter.enabled, hasUnlimited)
    val lastIndex = pair.first.size + pair.second.size - 1
    return listOf(
        createAggregationRow(aggregation, filter.enabled, filter.zones, isUnlimited = false, window = aggregationTile),
        panelFactory.createBundleHeader(isCompleted),
        SectionHeaderItem(StringKey.bundlesHeader),
    ) +
        pair.first.sortedWith { b1, b2 ->
            val b1IsWeekend = b1.isWeekendBundle && b1.activePeriod?.isActive() == false
            val b2IsWeekend = b2.isWeekendBundle && b2.activePeriod?.isActive() == false
            b1IsWeekend.compareTo(b2IsWeekend)
        }.toDetailItems(dataBundles.location?.zone ?: "", 0, lastIndex, dataBundles.isAnySpecial) +
        pair.second.toDetailItems(dataBundles.location?.zone ?: "", pair.first.size, lastIndex, dataBundles.isAnySpecial)
}

/**
 * Builds the summary item for slowSpeed filter results.
 * Collects bundle names from active bundles and creates a summary row.
 *
 * @param dataBundles The loaded bundle data.
 * @return A BindingItem for the summary row.
 */
fun createSlowSpeedItem(dataBundles: DataBundles): BindingItem<*, *> {
    val zoneNames = getActiveBundles(dataBundles).extractBundleNames()
    val isCompleted = !dataBundles.isForeignZone
    val aggregationTile = createSharedZonesTile(isCompleted, zoneNames, StringResource(Strings.slowSpeedLabel))
    val asset = if (!dataBundles.isForeignZone) UnlimitedSignAsset.SLOW_SPEED else UnlimitedSignAsset.INACTIVE
    return createAggregationRow(enabled = isCompleted, sharedZones = zoneNames, isUnlimited = true, window = aggregationTile, animationAsset = asset.asset)
}

/**
 * Builds bundle items for slowSpeed service status filter.
 * Shows different layouts depending on whether the filter zones contain NL.
 *
 * @param filter The slowSpeed filter with zone list.
 * @param dataBundles The loaded bundle data, or null.
 * @return List of BindingItems for the bundle card, or empty list if no data.
 */
internal fun buildNlBundles(
    filter: BundleStatus.Filter.SlowSpeed,
    dataBundles: DataBundles?,
): List<BindingItem<*, *>> {
    if (dataBundles == null) return emptyList()
    val nlBundles = dataBundles.activeBundles
    val pair = UnlimitedDayListBuilder.getBundlePair(dataBundles)
    val lastIndex = pair.first.size + pair.second.size - 1
    return if (filter.zones.containsNl()) {
        listOf(
            createSlowSpeedItem(dataBundles),
            SectionHeaderItem(StringKey.slowSpeedHeader),
        ) +
            pair.first.toBundleItems(dataBundles.location?.zone ?: "", UnlimitedSignAsset.SLOW_SPEED, 0, lastIndex) +
            pair.second.toBundleItems(
                dataBundles.location?.zone ?: "",
                if (pair.first.any { dataBundles.location?.zone in it.zones }) UnlimitedSignAsset.SLOW_SPEED else UnlimitedSignAsset.INACTIVE,
                pair.first.size,
                lastIndex,
            )
    } else {
        listOf(
            buildFilteredBundles(dataBundles, filter),
            SectionHeaderItem(StringKey.slowSpeedHeader),
        ) +
            pair.second.toBundleItems(dataBundles.location?.zone ?: "", UnlimitedSignAsset.SLOW_SPEED, 0, lastIndex) +
            nlBundles.toBundleItems(dataBundles.location?.zone ?: "", UnlimitedSignAsset.SLOW_SPEED, pair.second.size, lastIndex)
    }
}

/**
 * Builds bundle items for data service status filter.
 * Shows different layouts depending on whether the filter zones contain NL.
 *
 * @param filter The data filter with zone list.
 * @param dataBundles The loaded bundle data, or null.
 * @return List of BindingItems for the bundle card, or empty list if no data.
 */
internal fun buildCardBundles(
    filter: BundleStatus.Filter.Data,
    dataBundles: DataBundles?,
): List<BindingItem<*, *>> {
    if (dataBundles == null) return emptyList()
    val activeZone = dataBundles.location?.zone ?: ""
    val isCompleted = !dataBundles.isForeignZone && dataBundles.isAnyFlagged
    val activeZoneBundles = dataBundles.getBundlesForZone(activeZone)
    val visibleZoneEntries = dataBundles.bundles.toZoneEntries(activeZone).filter { it.isVisible }
    val pair = UnlimitedDayListBuilder.getBundlePair(dataBundles)
    val lastIndex = pair.first.size + pair.second.size - 1
    return if (filter.zones.containsNl()) {
        val aggregation = BundleUsage.fromBundles(activeZoneBundles)
        val isForeignZone = !dataBundles.isForeignZone
        val aggregationTile = createCreditTile(aggregation, filter.zones, enabled = activeZoneBundles.any { it.isDayBundle }, isShowCredit = isForeignZone)
        listOf(
            createAggregationRow(aggregation, isForeignZone, filter.zones, isUnlimited = false, window = aggregationTile),
            panelFactory.createBundleHeader(isCompleted),
            SectionHeaderItem(Strings.dataLabel),
        ) +
            pair.first.toCompactItems(activeZone, 0, lastIndex) +
            pair.second.toCompactItems(activeZone, pair.first.size, lastIndex)
    } else {
        buildAllBundles(filter, dataBundles, isCompleted, pair) +
            pair.first.toCompactItems(activeZone, pair.second.size, lastIndex)
    }
}

/**
 * Creates an aggregation summary item with total used data, zone label, and percentage gauge.
 *
 * @param aggregation The bundle usage aggregation data.
 * @param zones List of zones to display in the zone label.
 * @param enabled Whether the service is active.
 * @return A BindingItem for the aggregation summary.
 */
private fun createAggregationItem(aggregation: BundleUsage, zones: List<String>, enabled: Boolean): BindingItem<*, *> =
    AggregationServiceStatusFilterResultHeaderItem(
        value = CharText(TextFactory.formatData(aggregation.used)),
        label = StringResource(Strings.flexCapLabel),
        window = createBasicTile(aggregation, zones, enabled),
        color = Colors.flexCapGauge,
        progress = (aggregation.fraction * 100).roundToInt(),
        enabled = enabled,
    )

/**
 * Converts bundles to panel items that show the given unlimited sign asset.
 * Music freedom bundles also get an unlimited summary with their used amount.
 *
 * @param currentZone The currently active zone for completion state.
 * @param asset The unlimited sign asset for every panel.
 * @param startIndex Index of the first item for divider logic.
 * @param lastIndex Index of the last item for divider logic.
 * @return List of BindingItems for the bundle items.
 */
private fun List<Bundle>.toBundleItems(
    currentZone: String,
    asset: UnlimitedSignAsset,
    startIndex: Int,
    lastIndex: Int,
): List<BindingItem<*, *>> = mapIndexed { index, bundle ->
    panelFactory.createBundlePanel(
        name = CharText(bundle.title),
        endDate = if (bundle.isDayBundle) nextDayMidnight() else bundle.expirationDate,
        zones = bundle.zones,
        left = bundle.availableCount,
        max = bundle.remainingCount,
        unitType = bundle.unit,
        isUnlimited = bundle.isUnlimited,
        isActiveForZone = bundle.zones.contains(currentZone),
        position = ListItemPosition.of(startIndex + index, lastIndex),
        colorRes = percentageColorRes(percentageOf(bundle.availableCount.toDouble(), bundle.remainingCount.toDouble()), bundle.zones.contains(currentZone)),
        info = if (bundle.isMusicFreedom) ConcatenatedText(listOf(UnlimitedIcon(
            caption = StringResource(Strings.unlimitedCaption),
            resourceId = Drawables.icUnlimited,
        ), ValueText(
            label = StringResource(Strings.usedLabel),
            value = CharText(bundle.used?.presentation),
        )), CharText(" ")) else null,
        asset = asset,
    )
}

/**
 * Filters bundles to only include music freedom bundles.
 *
 * @param dataBundles The complete bundle data.
 * @return List of music freedom bundles.
 */
fun filterVisibleBundles(dataBundles: DataBundles) = dataBundles.bundles.filter { it.isMusicFreedom }

/**
 * Retrieves the active bundles.
 *
 * @param dataBundles The complete bundle data.
 * @return List of active bundles.
 */
fun getActiveBundles(dataBundles: DataBundles) = dataBundles.activeBundles

/**
 * Creates the period text for a weekend bundle panel.
 *
 * @return A TextResolver showing the start date for active weekend bundles,
 *         the end date for inactive weekend bundles, or null otherwise.
 */
fun Bundle.createExpiryText(): TextResolver? =
    if (isWeekendBundle) {
        when (activePeriod?.isActive()) {
            true ->
                ValueText(
                    StringResource(Strings.activeSince),
                    CharText(LocaleManager.numericDate().format(activePeriod?.start?.toDate())),
                )

            false ->
                ValueText(
                    StringResource(Strings.activeUntil),
                    CharText(LocaleManager.numericDate().format(activePeriod?.endInclusive?.toDate())),
                )

            null -> null
        }
    } else {
        null
    }

/**
 * Retrieves bundles that apply to the current zone.
 *
 * @param currentZone The currently active zone.
 * @return Filtered bundle list.
 */
private fun DataBundles.getBundlesForZone(currentZone: String) =
    filterByDate(lastReset).filterByZone(currentZone)

/**
 * Creates an aggregation row that shows either an animated asset with the given window
 * (unlimited) or a summary with amount, label and gauge.
 *
 * @param aggregation The bundle usage aggregation data; required when not unlimited.
 * @param enabled Whether the service is active.
 * @param sharedZones List of zone names for display.
 * @param isUnlimited Whether to show the animated asset row.
 * @param window The aggregation window to display summary information.
 * @param animationAsset Optional animation asset for the unlimited row.
 * @return A BindingItem for the aggregation row.
 */
private fun createAggregationRow(
    aggregation: BundleUsage? = null,
    enabled: Boolean,
    sharedZones: List<String>,
    isUnlimited: Boolean,
    window: AggregationWindow,
    animationAsset: String? = null,
): BindingItem<*, *> = if (isUnlimited) {
    InfinityTile(
        window = window,
        animationFileName = animationAsset ?: "",
    )
} else {
    AggregationServiceStatusFilterResultHeaderItem(
        value = CharText(TextFactory.formatData(aggregation?.left ?: 0)),
        label = StringResource(StringKey.remainingLabel),
        color = ColorMapper.getColorWithZones(sharedZones, aggregation!!, enabled),
        progress = aggregation.usagePercent,
        enabled = enabled,
        window = window,
    )
}

/**
 * Checks whether the zone list contains the NL (Netherlands) zone code.
 *
 * @return True if NL is in the list, false otherwise.
 */
private fun List<String>.containsNl() = contains("NL")

/**
 * Converts a list of bundles to full-detail panel items.
 *
 * @param currentZone The currently active zone for completion state.
 * @param firstIndex Index of the first item for divider logic.
 * @param lastIndex Index of the last item for divider logic.
 * @param isFlexCap Whether any bundle is flexCap.
 * @return List of BindingItems for the detail bundle items.
 */
fun List<Bundle>.toDetailItems(
    currentZone: String,
    firstIndex: Int,
    lastIndex: Int,
    isFlexCap: Boolean,
): List<BindingItem<*, *>> =
    mapIndexed { i, it ->
        panelFactory.createBundlePanel(
            name = it.toDisplayItem(),
            endDate = it.resolveNextReset(null),
            zones = it.zones,
            left = if (it.isEurocentUnit) it.consumedCount else it.availableCount,
            max = it.remainingCount,
            used = it.consumedCount,
            unitType = it.unit,
            isUnlimited = it.isUnlimited,
            isActiveForZone = it.zones.contains(currentZone),
            position = ListItemPosition.of(firstIndex + i, lastIndex),
            colorRes = percentageColorRes(percentageOf(it.availableCount.toDouble(), it.remainingCount.toDouble()), it.zones.contains(currentZone)),
            timeValidity = it.createExpiryText(),
            isCoraFlex = isFlexCap,
        )
    }

/**
 * Converts a list of bundles to compact panel items.
 *
 * @param currentZone The currently active zone for completion state.
 * @param startIndex Index of the first item for divider logic.
 * @param lastIndex Index of the last item for divider logic.
 * @return List of BindingItems for the compact bundle items.
 */
fun List<Bundle>.toCompactItems(
    currentZone: String,
    startIndex: Int,
    lastIndex: Int,
): List<BindingItem<*, *>> =
    mapIndexed { i, it ->
        panelFactory.createBundlePanel(
            name = if (it.isDayBundle) StringResource(Strings.dayBundleLabel) else if (it.isEurocentUnit) CharText(it.title) else ConcatenatedText(
                listOf(StringResource(Strings.dataLabel), multiZoneLabel(it.zones, useMultiZone = false)),
                CharText(" "),
            ),
            endDate = it.resolveNextReset(null),
            zones = it.zones,
            left = if (it.isEurocentUnit) it.consumedCount else it.availableCount,
            max = it.remainingCount,
            unitType = it.unit,
            isUnlimited = it.isUnlimited,
            isActiveForZone = it.zones.contains(currentZone),
            position = ListItemPosition.of(startIndex + i, lastIndex),
            colorRes = percentageColorRes(percentageOf(it.availableCount.toDouble(), it.remainingCount.toDouble()), it.zones.contains(currentZone)),
        )
    }

/**
 * One placeholder entry (see createZoneEntry) per zone that the bundles cover besides the active
 * one, as the window it is drawn in.
 */
private fun List<Bundle>.toZoneEntries(activeZone: String): List<AggregationWindow> =
    flatMap { it.zones }.distinct().filter { it != activeZone }.map { createZoneEntry(CharText(it)).window }

/** When the balance was last brought up to date: the data bundles' balance date. */
private val DataBundles.lastReset: java.util.Date?
    get() = balanceDate

/** The bundles not yet expired at [date]; without a date every bundle counts. */
private fun DataBundles.filterByDate(date: java.util.Date?): List<Bundle> =
    if (date == null) bundles else bundles.filter { it.expirationDate?.before(date) != true }
