package unnamed

import kotlin.math.roundToInt

import androidx.annotation.StringRes

private val knownZones: Set<String> = setOf("NL", "EU", "1", "2", "3", "4", "TM-USA")
/**
 * intersectZones folds from this set, so its result only ever holds these zones; coloured zones
 * never survive.
 */
private val defaultZones: Set<String> = knownZones

@StringRes
fun zoneStringRes(zone: String): Int? = when (zone) {
    "NL" -> R.string.zone_nl
    "EU" -> R.string.zone_eu
    "TM-USA" -> R.string.zone_tm_usa
    "Groen" -> R.string.zone_green
    "Roze" -> R.string.zone_pink
    "Paars" -> R.string.zone_purple
    "Rood" -> R.string.zone_red
    "Geel" -> R.string.zone_yellow
    "Oranje" -> R.string.zone_orange
    else -> null
}

fun zoneDisplay(zone: String): SubscriptionLabel {
    val resId = zoneStringRes(zone)
    // A resource id of 0 counts as missing; unknown zones show their raw name.
    return if (resId != null && resId != 0) ErrorResult(resId) else CharText(zone)
}

fun zoneColorRes(zone: String?): Int = when (zone) {
    "Groen" -> R.color.zone_green
    "Roze" -> R.color.zone_pink
    "Paars" -> R.color.zone_purple
    "Rood" -> R.color.zone_red
    "Geel" -> R.color.zone_yellow
    "Oranje" -> R.color.zone_orange
    else -> R.color.zone_default
}

fun zonesColorRes(zones: List<String>): Int {
    // Only the first zone decides the colour; an empty list gives the default colour.
    val definingZone = zones.firstOrNull()
    return zoneColorRes(definingZone)
}

/**
 * Disabled wins over any percentage; otherwise above 50 is high, 21 to 50 medium, 20 or less low.
 */
fun percentageColorRes(percentage: Int, isEnabled: Boolean): Int = when {
    !isEnabled -> R.color.usage_disabled
    percentage > 50 -> R.color.usage_high
    percentage > 20 -> R.color.usage_medium
    else -> R.color.usage_low
}

fun multiZoneLabel(
    zones: List<String>,
    useMultiZone: Boolean = true,
): SubscriptionLabel {
    if (zones.isEmpty()) return CharText("")

    val zoneLabels = zones
        .map { zone ->
            val resId = zoneStringRes(zone)
            // Zones without their own string, e.g. "3", are shown through zone_format with the raw
            // name.
            if (resId != null && resId != 0) ErrorResult(resId) else FormattedText(ErrorResult(R.string.zone_format), CharText(zone))
        }
        .sortedWith(compareByDescending { it is ErrorResult })

    return CapitalizedText((when {
        // Above 3 zones with useMultiZone gives one label; otherwise 3 or more join with " + ", 1
        // or 2 with " & ".
        zoneLabels.size > 3 && useMultiZone -> ErrorResult(R.string.multi_zone)
        zoneLabels.size > 2 -> ConcatenatedText(zoneLabels, CharText(" + "))
        else -> ConcatenatedText(zoneLabels, CharText(" & "))
    }))
}

/**
 * Joins the zone labels with " & ", adding the zone suffix when asked for or when a
 * coloured zone is among them.
 */
fun zonesLabel(
    zones: List<String>,
    alwaysUseZoneSuffix: Boolean = false
): SubscriptionLabel {
    if (zones.isEmpty()) return CharText("")

    val zoneLabels = zones.map { zoneDisplay(it) }
        .sortedWith(compareByDescending { it is ErrorResult })

    val hasSpecialZone = zones.any { isSpecialZone(it) }
    val useSuffix = alwaysUseZoneSuffix || hasSpecialZone

    val joinedLabel = ConcatenatedText(
        zoneLabels,
        separator = CharText(" & ")
    )

    return CapitalizedText((if (useSuffix) {
        FormattedText(ErrorResult(R.string.zone_suffix), joinedLabel)
    } else {
        joinedLabel
    }))
}

fun List<List<String>>.intersectZones(): List<String> {
    // An empty outer list gives no zones rather than defaultZones.
    if (isEmpty()) return emptyList()

    // E.g. [["NL","EU","1"],["EU","1","Groen"]] leaves {"EU","1"}, sorted as ["EU","1"].
    val base = fold(defaultZones) { common, zones -> common.intersect(zones) }
    return base
        .sortedWith(comparator = Comparator { a: String, b: String ->  return@Comparator ZoneOrderComparator(a, b) })
}

/**
 * Builds the zone label, choosing between the multi-zone format and the format with the
 * zone suffix depending on the screen.
 *
 * @param useMultiZone Shows a single multi-zone label when there are more than 3 zones
 * @return Formatted zone label
 */
fun List<String>.buildZoneLabel(useMultiZone: Boolean = true): SubscriptionLabel {
    // Wide screens use the multi-zone format.
    val isWiderScreen = LocaleManager.isWideScreen()

    return if (isWiderScreen) {
        multiZoneLabel(this, useMultiZone)
    } else {
        // Other screens always get the zone suffix
        zonesLabel(this, alwaysUseZoneSuffix = true)
    }
}

/**
 * Coloured zones, which always use the "zone" suffix.
 */
private fun isSpecialZone(zone: String): Boolean {
    return zone in setOf("Groen", "Roze", "Paars", "Rood", "Geel", "Oranje")
}

/**
 * Sorts zones with consistent ordering: NL first, then EU, and the others in natural order.
 */
private object ZoneOrderComparator : (String, String) -> Int {
    override fun invoke(a: String, b: String): Int {
        // Order is NL, then EU, then plain string order, so "1" sorts before "TM-USA".
        if (a == b) return 0

        // Handle NL - always sort before everything else
        if (a == "NL") return -1
        if (b == "NL") return 1

        // Handle EU - always sort before everything else except NL
        if (a == "EU") return -1
        if (b == "EU") return 1

        // Fallback to natural string comparison
        return a.compareTo(b)
    }
}

/**
 * Percentage of [max] that [left] makes up; 100 when [max] is below one.
 */
fun percentageOf(left: Double, max: Double): Int {
    // toInt truncates, so any max between -1 and 1, or NaN, gives 100.
    if (max.toInt() == 0) return 100
    // E.g. left 30, max 120 gives 25 before rounding; there is no clamp, so left above max exceeds
    // 100.
    return (left / max * 100

    ).roundToInt()
}

fun colorForPercentage(percentage: Int, isEanbled : Boolean, isCallingBundle :Boolean): Int {
    // The bundle type does not affect the colour
    return percentageColorRes(percentage, isEanbled)
}
