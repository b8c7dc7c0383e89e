/*
 * Picks display colors, either from a zone name or from a usage percentage. On wide screens, as
 * reported by LocaleManager.isWideScreen(), both getValueColor and getColorWithZones route through
 * getPercentageColor.
 */
package unnamed

class ColorMapper {

    companion object {

        fun getZoneColor(zones: List<String>): Int {
            // Only the first zone decides; an empty list or an unknown name gives zoneDefault.
            return when (zones.firstOrNull()) {
                "Oranje" -> ColorRes.zoneOrange
                "Geel" -> ColorRes.zoneYellow
                "Rood" -> ColorRes.zoneRed
                "Roze" -> ColorRes.zonePink
                "Groen" -> ColorRes.zoneGreen
                "Paars" -> ColorRes.zonePurple
                else -> ColorRes.zoneDefault
            }
        }

        fun getPercentageColor(percentage: Int, isEnabled: Boolean): Int {
            // Disabled wins over any percentage, and the thresholds are strict: 51 is high, 50 is
            // medium, and 20 is low.
            return when {
                !isEnabled -> ColorRes.disabled
                percentage > 50 -> ColorRes.percentageHigh
                percentage > 20 -> ColorRes.percentageMedium
                else -> ColorRes.percentageLow
            }
        }

        fun getValueColor(value: BundleUsage, isEnabled: Boolean): Int {
            return if (LocaleManager.isWideScreen()) {
                getPercentageColor(value.usagePercent, isEnabled)
            } else {
                ColorRes.valueDefault
            }
        }

        fun getColorWithZones(zones: List<String>, value: BundleUsage, isEnabled: Boolean): Int {
            // Wide screens ignore the zones, and other screens ignore the usage value.
            return if (LocaleManager.isWideScreen()) {
                getPercentageColor(value.usagePercent, isEnabled)
            } else {
                getZoneColor(zones)
            }
        }
    }
}
