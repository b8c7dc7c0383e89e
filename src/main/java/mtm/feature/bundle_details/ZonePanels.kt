/*
 * Builds zone and usage list items from DataBundles and UsageEntry lists. buildOwnedPanels takes
 * the bundles flagged isEueeaCompensation and shows an "NL" data panel for them. After it come a
 * section header and the panels from applyPositions for all bundles. buildUnitPanels shows a
 * remaining panel for bundles of one unit and a header. Then come the two lists from
 * UnlimitedDayListBuilder.getBundlePair: the second list comes first, and both share one last
 * index. createDataPanel and createRemainingPanel return null for empty usage, so callers add
 * their result only when present.
 */
package mtm.feature.bundle_details

import unnamed.BindingItem
import unnamed.UsageEntry
import unnamed.joinZones
import unnamed.UnlimitedDayListBuilder
import unnamed.BundleUsage
import unnamed.ColorIds
import unnamed.ColorMapper
import unnamed.ConcatenatedText
import unnamed.DataBundles
import unnamed.DataUnit
import unnamed.LimitedRow
import unnamed.ListItemPosition
import unnamed.ItemBinding
import unnamed.PercentCalculator
import unnamed.PlainText
import unnamed.ResourceText
import unnamed.SectionHeader
import unnamed.StringIds
import unnamed.StyledText
import unnamed.SubscriptionLabel
import unnamed.TextFactory
import unnamed.UsageProgressViewModel
import unnamed.percentageColorRes
import unnamed.percentageOf
import unnamed.zoneColorRes
import unnamed.createBundleItem
import unnamed.createPayPerMbTile
import unnamed.extractBundleNames
import unnamed.toCompactItems

/**
 * Used in this code only for validity labels in createUsagePanel.
 */
private val factory: PanelFactory = PanelFactory.createProvider()

/**
 * Build the NL data panel followed by the positioned bundle panels.
 */
fun buildOwnedPanels(dataBundles: DataBundles?): List<BindingItem<*, *>> {
    if (dataBundles == null) return emptyList()

    val location = dataBundles.location
    val currentZone = location?.zone.orEmpty()

    // Only compensation bundles feed the NL panel and decide whether anything is shown at all.
    val relevantBundles = dataBundles.bundles
        .filter { it.isEueeaCompensation }

    // Returning here also drops the section header and every zone panel, even when other bundles
    // exist.
    if (relevantBundles.isEmpty()) return emptyList()

    val whitelistedZones = relevantBundles.extractBundleNames()
    // The NL panel counts as active only when the current zone is among the names extracted from
    // the compensation bundles.
    val currentZoneIsWhitelisted = whitelistedZones.contains(currentZone)
    // Build NL data panel
    val statusPanel = relevantBundles.createDataPanel(
        "NL",
        currentZoneIsWhitelisted,
        ResourceText(StringIds.homeZoneTitle)
    )

    // A null status panel (unlimited or empty usage) makes the header the first item.
    return buildList<BindingItem<*, *>> {
        // Add NL status panel
        statusPanel?.let { add(it) }

        // Add section header for zone panels
        add(SectionHeader(StringIds.bundlesSection))

        // Add zone panels
        val zonePanels = applyPositions(dataBundles.bundles, dataBundles.nextReset, currentZone)
        // These panels come from all bundles, not only the compensation ones.
        addAll(zonePanels)
    }
}

/**
 * Build usage panels for these bundles, positioned from [startIndex] up to [lastIndex].
 */
fun List<UsageEntry>.buildRangePanels(
    currentZone: String,
    startIndex: Int,
    lastIndex: Int
): List<BindingItem<*, *>> =
    mapIndexed { index, bundle ->
        bundle.createUsagePanel(
            ListItemPosition.of(index + startIndex, lastIndex),
            currentZone
        )
    }

/**
 * Builds the remaining panel and the range panels. The status panel considers only bundles whose
 * unit equals unitType, while the range panels come from getBundlePair on the whole DataBundles.
 */
fun buildUnitPanels(
    dataBundles: DataBundles?,
    zones: List<String>,
    unitType: DataUnit
): List<BindingItem<*, *>> {
    if (dataBundles == null) return emptyList()

    val location = dataBundles.location
    val currentZone = location?.zone.orEmpty()

    // Only bundles in the requested unit
    val dataOnlyBundles = dataBundles.bundles
        .filter { it.unit == unitType }

    // Get paired UsageEntry data
    val bundlePair = UnlimitedDayListBuilder.getBundlePair(dataBundles)
    // One last index spans both lists. For example, a second list of 2 and a first list of 3 give
    // lastIndex 4. The second list takes indices 0–1, and the first list continues from 2. With
    // both lists empty it is -1.
    val lastIndex = bundlePair.first.size +
            bundlePair.second.size - 1

    return buildList<BindingItem<*, *>> {
        // The panel is active only when the requested zones include the current zone.
        val statusPanel = dataOnlyBundles.createRemainingPanel(
            zones,
            isActive = zones.contains(currentZone)
        )

        statusPanel?.let { add(it) }

        // The header is added even when both lists are empty.
        add(SectionHeader(StringIds.bundlesSection))

        addAll(
            bundlePair.second.buildRangePanels(
                currentZone,
                0,
                lastIndex,
            )
        )

        // Starting at the second list's size keeps positions continuous after the entries added
        // above.
        val rangePanels = bundlePair.first.toCompactItems(
            currentZone = currentZone,
            startIndex = bundlePair.second.size,
            lastIndex = lastIndex
        )

        addAll(rangePanels)
    }
}

/**
 * Generic helper: Create data panel for a set of data bundles.
 */
fun List<UsageEntry>.createDataPanel(
    zone: String,
    isActive: Boolean,
    title: SubscriptionLabel
): BindingItem<*, *>? {
    // Usage is aggregated across the entries, with the KB unlimited value passed as the threshold.
    val usage = BundleUsage.fromRoamingBundles(this, DataUnit.KB.unlimitedValue)

    // Unlike createRemainingPanel, unlimited usage also suppresses this panel.
    if (usage.isUnlimited || usage.isEmpty) return null

    val remainingText = PlainText(TextFactory.formatData(usage.left))

    // The colour is chosen from the single zone string, e.g. "NL" from buildOwnedPanels.
    return UsageProgressViewModel(
        value = remainingText,
        label = ResourceText(StringIds.remainingLabel),
        percentage = usage.usagePercent,
        color = zoneColorRes(zone),
        window = createBundleItem(
            title = title,
            sharedZones = this.extractBundleNames(),
            maxValue = usage.max,
            isActive = isActive,
            titleColor = ColorIds.titleColor
        )
    )
}

/**
 * Generic helper: Create data panel for a set of data bundles.
 */
fun List<UsageEntry>.createRemainingPanel(
    zone: List<String>,
    isActive: Boolean
): BindingItem<*, *>? {
    val usage = BundleUsage.fromRoamingBundles(this, DataUnit.KB.unlimitedValue)

    // Only empty usage returns null; unlimited usage still yields a panel.
    if (usage.isEmpty) return null

    val remaining = TextFactory.format(usage.used, usage.unitType)

    // Unlimited usage shows 100%; otherwise the percentage comes from left and used. The colour is
    // disabled when the panel is inactive or usage is unlimited.
    return UsageProgressViewModel(
        value = remaining,
        label = ResourceText(StringIds.remainingSuffix),
        percentage = if (usage.isUnlimited) 100 else percentageOf(usage.left.toDouble(), usage.used.toDouble()),
        color = ColorMapper.getColorWithZones(
            zones = zone,
            value = usage,
            isEnabled = isActive && !usage.isUnlimited
        ),
        window = createPayPerMbTile(usage, zone, isActive)
    )
}

/**
 * Override panel for overrides_always bundles
 */
fun UsageEntry.createOverridePanel(
    position: ListItemPosition,
    overrideZones: List<String>,
    currentZone: String
): BindingItem<*, ItemBinding> =
    createItem(
        name = PlainText(title),
        endDate = endDate,
        zones = zones,
        left = availableCount,
        max = remainingCount,
        unitType = unit,
        isUnlimited = isUnlimited,
        isActiveForZone = zones.intersect(overrideZones.toSet()).contains(currentZone),
        isOverride = zones.intersect(overrideZones.toSet()).isNotEmpty(),
        position = position
    )

internal fun UsageEntry.createUsagePanel(
    position: ListItemPosition,
    currentZone: String
): LimitedRow {
    // remainingCount acts as the maximum; reaching the unit's unlimitedValue marks the entry
    // unlimited.
    val isUnlimited = remainingCount >= unit.unlimitedValue
    val isCurrentZone = zones.contains(currentZone)

    // Unlimited and EUROCENT entries show the prefixed consumed amount, coloured by whether the
    // current zone applies. Other entries show available against remainingCount.
    val usageText =
        if (isUnlimited || unit == DataUnit.EUROCENT) {
            ConcatenatedText(
                ResourceText(StringIds.amountPrefix),
                StyledText(
                    TextFactory.format(consumedCount, unit),
                    if (isCurrentZone) ColorIds.active else ColorIds.inactive
                )
            )
        } else {
            activeUnitText(
                availableCount,
                remainingCount,
                unit,
                isCurrentZone
            )
        }

    // For example, 250 available of 1000 passes (250, 1000) to percentOf; unlimited entries are
    // fixed at 100.
    val usagePercent = when {
        !isUnlimited ->
            PercentCalculator.percentOf(availableCount, remainingCount)

        else -> 100
    }

    // The name is the zones title, then the prefix with the joined zones, separated by a space.
    // The progress colour is disabled outside the current zone or when the entry is unlimited.
    return LimitedRow(
        amount = usageText,
        name = ConcatenatedText(
            listOf<SubscriptionLabel>(
                ResourceText(StringIds.zonesTitle),
                ConcatenatedText(
                    ResourceText(StringIds.zonesPrefix),
                    PlainText(joinZones())
                )
            ),
            PlainText(" ")
        ),
        timeValidity = factory.createValidityLabel(endDate),
        isActiveForZone = isCurrentZone,
        isActiveForTime = true,
        progressColorRes = percentageColorRes(
            usagePercent,
            isEnabled = isCurrentZone && !isUnlimited
        ),
        percentage = usagePercent,
        endDate = endDate,
        info = null,
        listPosition = position
    )
}
