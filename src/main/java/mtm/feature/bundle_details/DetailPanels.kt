/*
 * Builds the bundle detail list from a DataBundles value: a zone summary panel, the factory's
 * bundle header, and a usage item whose subtitle holds the msisdn and zone label. After these come
 * a section header and the bundle panels from buildPanels, but only when buildPanels returns any.
 * buildDetailPanels gives each of those panels its list position itself. createZonePanel supplies
 * the summary panel, filled with zero amounts and disabled flags. The shared factory provides the
 * header and the column span.
 */
package mtm.feature.bundle_details

import unnamed.AggregationServiceStatusFilterResultHeaderItem
import unnamed.AggregationWindow
import unnamed.BindingItem
import unnamed.ColorIds
import unnamed.CommonStringIds
import unnamed.ConcatenatedText
import unnamed.DataBundles
import unnamed.DataUnit
import unnamed.Footer
import unnamed.FormattedText
import unnamed.ItemStyle
import unnamed.LimitedRow
import unnamed.PlainText
import unnamed.ListItemPosition
import unnamed.ResourceText
import unnamed.SectionHeader
import unnamed.StringIds
import unnamed.StyledText
import unnamed.SummaryRow
import unnamed.percentageColorRes
import unnamed.SummaryTexts
import unnamed.TextFactory
import unnamed.buildZoneLabel
import unnamed.createUsageItem

private val factory: PanelFactory = PanelFactory.createProvider()

/**
 * Build all detail panels from DataBundles.
 */
fun buildDetailPanels(dataBundles: DataBundles?): List<BindingItem<*, *>> {
    // A null input yields an empty list, so not even the summary panel or header is shown.
    if (dataBundles == null) return emptyList()

    val location = dataBundles.location
    // A missing location or zone falls back to an empty string, which is then used as the current
    // zone everywhere below.
    val currentZone = location?.zone.orEmpty()

    return buildList<BindingItem<*, *>> {
        // Summary panel
        add(createZonePanel(listOf(currentZone)))

        add(factory.createBundleHeader(true))
        val zoneLabel = listOf(currentZone).buildZoneLabel(false)
        // The subtitle is the usage title followed by "<msisdn>," and the zone label joined by a
        // space; a missing msisdn leaves just the comma. The column span is the first value of the
        // factory's columnSpec.
        add(
            createUsageItem(
                subtitle = ConcatenatedText(
                    ResourceText(CommonStringIds.usageTitle),
                    ConcatenatedText(
                        listOf(PlainText("${dataBundles.location?.msisdn ?: ""},"), zoneLabel),
                        PlainText(" ")
                    )
                ),
                style = ItemStyle.Default,
                columnSpan = factory.columnSpec.first
            )
        )

        // buildPanels returns unpositioned panels; positions are assigned below.
        val bundlePanels = buildPanels(dataBundles.bundles, dataBundles.nextReset, currentZone)
        // The section header is added only when there is at least one bundle panel.
        if (bundlePanels.isNotEmpty()) {
            add(SectionHeader(StringIds.detailBundlesSection))
            // Positions count only the bundle panels, not the items above. For example, three
            // panels get of(0,2), of(1,2), of(2,2). Items that are neither LimitedRow nor
            // SummaryRow pass through unchanged.
            addAll(
                bundlePanels.mapIndexed { index, item ->
                    when (item) {
                        is LimitedRow -> item.copy(listPosition = ListItemPosition.of(index, bundlePanels.lastIndex))
                        is SummaryRow -> item.copy(position = ListItemPosition.of(index, bundlePanels.lastIndex))
                        else -> item
                    }
                }
            )
        }
    }
}

/**
 * Summary panel for the given zones.
 */
fun createZonePanel(validZones: List<String>): BindingItem<*, *> {
    // Every value is fixed at zero or false, so this panel never reflects actual bundle usage.
    val amount = SummaryTexts.amount(0)
    val label = SummaryTexts.label()
    val status = SummaryTexts.status(false, 0, false)
    val zonesText = SummaryTexts.zones(false, validZones)
    val footerValue = StyledText(
        FormattedText(
            ResourceText(StringIds.zoneFooter),
            TextFactory.format(0, DataUnit.KB)
        ),
        ColorIds.footer
    )
    return AggregationServiceStatusFilterResultHeaderItem(
        amount,
        label,
        AggregationWindow(status, zonesText, Footer(label = footerValue), isClickEnabled = false),
        percentageColorRes(0, isEnabled = false),
        0,
        false
    )
}
