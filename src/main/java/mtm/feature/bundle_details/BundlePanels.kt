package mtm.feature.bundle_details

import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import unnamed.BindingItem
import unnamed.Bundle
import unnamed.LimitedRow
import unnamed.ListItemPosition
import unnamed.SectionHeader
import unnamed.StringIds
import unnamed.SummaryRow

/**
 * Each file keeps its own private factory; createProvider returns a new BundleDetailsFactory on
 * every call.
 */
private val factory: PanelFactory = PanelFactory.createProvider()

/**
 * Build the bundle panels and give each one its position in the list.
 */
fun applyPositions(
    bundles: List<Bundle>,
    nextReset: Date?,
    currentZone: String
): List<BindingItem<*, *>> {
    val allItems = buildPanels(bundles, nextReset, currentZone)
    // Positions count every item in the list, but only LimitedRow and SummaryRow are copied with
    // one. Any other item keeps its own position and still takes up an index.
    val lastIndex = allItems.lastIndex

    return allItems.mapIndexed { index, item ->
        when (item) {
            is LimitedRow -> item.copy(listPosition = ListItemPosition.of(index, lastIndex))
            is SummaryRow -> item.copy(position = ListItemPosition.of(index, lastIndex))
            else -> item
        }
    }.ifEmpty { emptyList() }
}

/**
 * Build positioned panels prefixed with a section header.
 */
fun prependHeader(
    bundles: List<Bundle>,
    nextReset: Date?,
    currentZone: String
): List<BindingItem<*, *>> =
    listOf<BindingItem<*, *>>(SectionHeader(StringIds.bundlesSection)) + applyPositions(bundles, nextReset, currentZone)

/**
 * Build panels without header or positions.
 */
fun buildPanels(
    bundles: List<Bundle>,
    nextReset: Date?,
    currentZone: String
): List<BindingItem<*, *>> {

    val grouped = bundles.map { it.bucketCode }
    // Zones of bundles that always overrule and are active right now
    val overrideZones = mutableListOf<String>()
    bundles.forEach { bundle ->
        if (bundle.isOverrulesAlways && (bundle.activePeriod?.isActive() ?: false)) {
            overrideZones.addAll(bundle.zones)
        }
    }
    // A zone shared by several overruling bundles is kept once.
    val overrideZonesFreeze = overrideZones.distinct()

    // Regular bundles
    val regularPanels = bundles.map { bundle ->
        bundle.buildDetailItem(
            endDate = bundle.resolveNextReset(nextReset),
            currentZone = currentZone,
            overrideZones = if (bundle.isWeekendBundle || bundle.isBundleStarted) {
                emptyList()
            } else {
                overrideZonesFreeze
            },
            position = ListItemPosition.Center
        )
    }

    // Ungrouped edge-case bundles
    val ungrouped = bundles.filter { it.bucketCode !in grouped }

    val ungroupedPanels = ungrouped.map { bundle ->
        bundle.createOverridePanel(ListItemPosition.Center, overrideZonesFreeze, currentZone)
    }

    return regularPanels + ungroupedPanels
}

/**
 * Resolve the next reset date for a bundle.
 * Day bundles reset at the next midnight in Amsterdam; otherwise the bundle's
 * expiration date is used, or the given reset date when there is none.
 */
fun Bundle.resolveNextReset(nextReset: Date?): Date? =
    when {
        // Order matters. A day-bundle override wins even when an expirationDate is set, and the
        // given nextReset is used only when neither applies.
        isDayBundle -> nextDayMidnight()
        expirationDate != null -> expirationDate
        else -> nextReset
    }

fun nextDayMidnight(): Date {
    val tz = "Europe/Amsterdam"
    // This is the start of tomorrow on the Amsterdam wall clock, converted with the same zone. At
    // 23:30 there, the result is 30 minutes ahead.
    return LocalDateTime(DateTimeZone.forID(tz))
        .plusDays(1)
        .withTime(0, 0, 0, 0)
        .toDate(TimeZone.getTimeZone(tz))
}
