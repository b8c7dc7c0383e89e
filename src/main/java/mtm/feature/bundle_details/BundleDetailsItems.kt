package mtm.feature.bundle_details

import java.util.Date
import unnamed.BaseItem
import unnamed.BundleAggregation
import unnamed.DataBundles
import unnamed.BundleUsage
import unnamed.DataUnit
import unnamed.FeatureFlags
import unnamed.InfoRows
import unnamed.LimitRow
import unnamed.LocaleManager
import unnamed.PanelViewModel
import unnamed.PlainText
import unnamed.PostpaidBundleStatus
import unnamed.ProgressHelper
import unnamed.SectionHeader
import unnamed.SharedStrings
import unnamed.StringResource
import unnamed.UnitFormatter
import unnamed.UnitHeaderRow
import unnamed.UnitObject
import unnamed.UnlimitedRow
import unnamed.UnlimitedSignAsset
import unnamed.UsageFormat
import unnamed.UsageFormatter
import unnamed.ZoneInfo

val helper: PanelFactory = PanelFactory.createProvider()

fun buildUnitItems(nextReset: Date?, roamingLocation: ZoneInfo?, bundles: PostpaidBundleStatus?, unit: DataUnit): List<BaseItem<*, *>> {
    val filteredBundles = bundles
        ?.bundles
        ?.filter { it.unit == unit }

    val isActive = UsageFormatter.isActive(roamingLocation, true)

    // A null status and a status with no bundles of this unit both give an empty list.
    if (filteredBundles.isNullOrEmpty()) return emptyList()

    // The summary row is left out when the aggregation is empty; the usage panels still follow.
    return listOfNotNull(filteredBundles.createBundleItem(unit, isActive)) + helper.createPanels(filteredBundles, nextReset, isActive)
}

fun buildDataItems(dataBundles: DataBundles?, bundles: PostpaidBundleStatus?): List<BaseItem<*, *>> {
    // Both sources are required; if either is missing nothing is shown, not even the header.
    if (bundles == null || dataBundles == null) return emptyList()

    val filteredBundles = bundles.bundles.filter { it.unit == DataUnit.COMBI }
    val isActive = UsageFormatter.isActive(dataBundles.location, true)

    val items = mutableListOf<BaseItem<*, *>>()

    // The combi header always shows zero values.
    items += createUnitHeader(DataUnit.COMBI)

    if (!dataBundles.productName.isNullOrEmpty()) {
        items += InfoRows.productName(
                StringResource(LocaleManager.productLabel),
                PlainText(dataBundles.productName),
                UnitObject,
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

fun getStatusLabel(enabled: Boolean): String {
    // Under the old design the default sign is used even for inactive bundles.
    return if (FeatureFlags.isNewBundleDesignEnabled()) {
        (if (enabled) UnlimitedSignAsset.DEFAULT else UnlimitedSignAsset.INACTIVE).asset
    } else {
        UnlimitedSignAsset.DEFAULT.asset
    }
}

/**
 * The first item is dropped; of the rest only the last is Bottom. With 4 items, 3 panels result:
 * Center, Center, Bottom. An empty or one-item list gives no panels.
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
                spacing = 8
            )
        }
}

fun createUnitHeader(unit: DataUnit): BaseItem<*, *> {
    return UnitHeaderRow(
        PlainText(UnitFormatter.format(0, unit)),
        StringResource(SharedStrings.bundleRemaining),
        UsageFormatter.formatUsage(0, unit, true, UsageFormat.COMPACT)
    )
}

private fun List<BundleUsage>.createBundleItem(unit: DataUnit, isActive: Boolean): BaseItem<*, *>? {
    val aggregation = BundleAggregation.from(this, unit.bundleType)

    // Null means there are no bundles of this type to summarise.
    if (aggregation.isEmpty()) return null

    return if (aggregation.isUnlimited) {
        UnlimitedRow(UsageFormatter.unlimitedLabel(isActive), getStatusLabel(isActive))
    } else {
        val usedText = PlainText(UnitFormatter.format(aggregation.used(), unit))
        val label = StringResource(SharedStrings.bundleRemaining)
        val usage = UsageFormatter.formatUsage(aggregation.limit(), unit, isActive, UsageFormat.COMPACT)
        // The colour depends on the used share of the limit and on whether the bundle is active.
        val progressColor = ProgressHelper.progressColor(ProgressHelper.percentage(aggregation.used(), aggregation.limit()), isActive, true)
        LimitRow(usedText, label, isActive, aggregation.progress(), progressColor, usage)
    }
}
