/*
 * Builds the list items for a bundle details screen from postpaid bundle data. Each builder
 * filters the bundles down to one DataUnit and decides from the roaming zone whether the user
 * counts as active. It then puts a summary tile or header ahead of the shared factory's panels.
 * The active flag reaches colours, click handling and the status label.
 */
package mtm.feature.bundle_details

import java.util.Date
import unnamed.AggregationServiceStatusFilterResultHeaderItem
import unnamed.AggregationWindow
import unnamed.BaseItem
import unnamed.Bundle
import unnamed.ColorIds
import unnamed.Footer
import unnamed.InfinityTile
import unnamed.ResourceText
import unnamed.StringIds
import unnamed.StyledText
import unnamed.SubscriptionLabel
import unnamed.TextFactory
import unnamed.percentageColorRes
import unnamed.percentageOf
import unnamed.DataBundles
import unnamed.BundleUsage
import unnamed.DataUnit
import unnamed.FeatureFlags
import unnamed.InfoRows
import unnamed.LocaleManager
import unnamed.PanelViewModel
import unnamed.PlainText
import unnamed.PostpaidBundleStatus
import unnamed.SectionHeader
import unnamed.SharedStrings
import unnamed.Spacing
import unnamed.StringResource
import unnamed.UnlimitedSignAsset
import unnamed.ZoneInfo

/**
 * One PanelFactory shared by both item builders, for panels and the product name colour.
 */
val helper: PanelFactory = PanelFactory.createProvider()

/**
 * Returns nothing when the status is null or holds no bundle of this unit. Otherwise the summary
 * tile comes first, left out when createBundleItem gives null, followed by the helper's panels for
 * the same bundles.
 */
fun buildUnitItems(nextReset: Date?, roamingLocation: ZoneInfo?, bundles: PostpaidBundleStatus?, unit: DataUnit): List<BaseItem<*, *>> {
    val filteredBundles = bundles
        ?.bundles
        ?.filter { it.unit == unit }

    // A null roaming location counts as active, while any known zone other than NL renders the
    // tile and panels inactive.
    val isActive = isActiveIn(roamingLocation, true)

    if (filteredBundles.isNullOrEmpty()) return emptyList()

    return listOfNotNull(filteredBundles.createBundleItem(unit, isActive)) + helper.createPanels(filteredBundles, nextReset, isActive)
}

/**
 * Unlike buildUnitItems, this always adds the COMBI header, even when no COMBI bundle exists, so
 * the result is empty only when either input is null.
 */
fun buildDataItems(dataBundles: DataBundles?, bundles: PostpaidBundleStatus?): List<BaseItem<*, *>> {
    if (bundles == null || dataBundles == null) return emptyList()

    val filteredBundles = bundles.bundles.filter { it.unit == DataUnit.COMBI }
    val isActive = isActiveIn(dataBundles.location, true)

    val items = mutableListOf<BaseItem<*, *>>()

    items += createUnitHeader(DataUnit.COMBI)

    if (!dataBundles.productName.isNullOrEmpty()) {
        items += InfoRows.productName(
                StringResource(LocaleManager.productLabel),
                PlainText(dataBundles.productName),
                Unit,
                helper.productNameColor().get()
        )
    }

    // The extra bundles section only gets its header when it has panels
    val panels = helper.createPanels(filteredBundles, bundles.nextReset, isActive).toPositionedItems()
    if (panels.isNotEmpty()) {
        items += SectionHeader(LocaleManager.extraBundlesHeader)
        items.addAll(panels)
    }

    return items
}

/**
 * With the new design flag off, the default asset is returned whatever enabled is.
 */
fun getStatusLabel(enabled: Boolean): String {
    return if (FeatureFlags.isNewBundleDesignEnabled()) {
        (if (enabled) UnlimitedSignAsset.DEFAULT else UnlimitedSignAsset.INACTIVE).asset
    } else {
        UnlimitedSignAsset.DEFAULT.asset
    }
}

/**
 * Drops the first item and wraps the rest in padded cards. The comparison uses the receiver's
 * lastIndex, so lastIndex - 1 is the last index after the drop. Example: four items give three
 * cards at indices 0, 1 and 2, and only index 2 is Bottom. Lists of zero or one item give an empty
 * list.
 */
fun List<BaseItem<*, *>>.toPositionedItems(): List<PanelViewModel<*, *>> {
    return drop(1)
        .mapIndexed { index, item ->
            PanelViewModel(
                item,
                if (index == this@toPositionedItems.lastIndex - 1) {
                    PanelViewModel.ListPosition.Bottom
                } else {
                    PanelViewModel.ListPosition.Center
                },
                padding = Spacing(8, 8, 8, 8)
            )
        }
}

/**
 * Placeholder header: the value and footer are formatted from 0 in the given unit, progress is 0,
 * and both the colour and the window are disabled.
 */
fun createUnitHeader(unit: DataUnit): BaseItem<*, *> {
    val label = StringResource(SharedStrings.bundleRemaining)
    return AggregationServiceStatusFilterResultHeaderItem(
        value = TextFactory.format(0, unit),
        label = label,
        window = AggregationWindow(title = label, footer = Footer(formatUsage(0, unit, true)), isClickEnabled = false),
        color = percentageColorRes(0, isEnabled = false),
        progress = 0,
        enabled = false
    )
}

/**
 * Returns null when the aggregation is empty. An unlimited aggregation becomes an infinity tile
 * whose title colour, click and status label follow isActive. Otherwise the header shows the used
 * amount, puts the maximum in the footer, and picks its colour from used as a percentage of max,
 * while progress comes from usagePercent.
 */
private fun List<Bundle>.createBundleItem(unit: DataUnit, isActive: Boolean): BaseItem<*, *>? {
    val aggregation = BundleUsage.fromVoiceBundles(this, unit.unlimitedValue)

    if (aggregation.isEmpty) return null

    return if (aggregation.isUnlimited) {
        InfinityTile(
            AggregationWindow(
                title = StyledText(ResourceText(StringIds.unlimitedTitle), if (isActive) ColorIds.active else ColorIds.inactive),
                isClickEnabled = isActive
            ),
            getStatusLabel(isActive)
        )
    } else {
        val usedText = TextFactory.format(aggregation.used, unit)
        val label = StringResource(SharedStrings.bundleRemaining)
        val usage = formatUsage(aggregation.max, unit, isActive)
        val progressColor = percentageColorRes(percentageOf(aggregation.used.toDouble(), aggregation.max.toDouble()), isActive)
        AggregationServiceStatusFilterResultHeaderItem(
            value = usedText,
            label = label,
            window = AggregationWindow(title = label, footer = Footer(usage), isClickEnabled = isActive),
            color = progressColor,
            progress = aggregation.usagePercent,
            enabled = isActive
        )
    }
}

/** Units count at home: active in NL, or [whenUnknown] when the location is not known. */
private fun isActiveIn(location: ZoneInfo?, whenUnknown: Boolean): Boolean =
    location?.let { it.zone == "NL" } ?: whenUnknown

/** An amount in its unit, in the active or inactive colour. */
private fun formatUsage(value: Int, unit: DataUnit, isActive: Boolean): SubscriptionLabel =
    StyledText(TextFactory.format(value, unit), if (isActive) ColorIds.active else ColorIds.inactive)
