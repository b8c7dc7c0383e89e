/*
 * Combines lists of bundles or usage entries into one running total of left, used and max amounts,
 * plus the latest validity time. Each factory folds its entries through merge, which changes the
 * same instance and returns it, so one BundleUsage builds up over the whole list. Amounts at or
 * above unlimitedValue can collapse to that value through capped. isUnlimited and usagePercent
 * read the merged totals, and selectUsage chooses which bundle list gets folded.
 */
package unnamed

import java.util.Date
import kotlin.math.roundToInt

/**
 * Merges bundles into a single usage, taking the latest validity date of the bundles etc.
 *
 * @param unlimitedValue Any value bigger than or equal to the unlimited value is capped to the unlimited value.
 */
class BundleUsage constructor(
    val unlimitedValue: Int = DataUnit.KB.unlimitedValue,
    validUntil: Long = 0L,
    left: Int = 0,
    used: Int = 0,
    max: Int = 0,
    val unitType: DataUnit = DataUnit.KB
) {
    /**
     * Holds the latest epoch-millisecond time passed to merge; 0 means no date has been merged.
     */
    var validUntil: Long = validUntil
        private set
    var left: Int = left
        private set
    var used: Int = used
        private set
    var max: Int = max
        private set

    /**
     * Computed once from the constructor's used and max values; it is 0 whenever max is 0.
     */
    val fraction: Float = if ((used == 0 && max == 0) || max == 0) {
        0.0f
    } else {
        used.toFloat() / max
    }

    /**
     * Arguments of zero or less leave their field unchanged. used is added without a cap, while
     * left and max go through capped.
     */
    fun merge(
        date: Date?,
        left: Int,
        used: Int,
        max: Int
    ): BundleUsage = apply {
        if (date != null) {
            this.validUntil = kotlin.math.max(this.validUntil, date.time)
        }
        if (left > 0) {
            this.left = capped(this.left, left)
        }
        if (used > 0) {
            this.used += used
        }
        if (max > 0) {
            this.max = capped(this.max, max)
        }
    }

    /**
     * With unlimitedValue 1000, capped(600, 500) returns 1000 when LocaleManager.isWideScreen() is
     * false and 1100 when it is true.
     */
    fun capped(my: Int, other: Int): Int {
        val sum = my + other
        if (!LocaleManager.isWideScreen()) {
            if (my >= unlimitedValue || other >= unlimitedValue || sum >= unlimitedValue) {
                // One of them is absolute, so report this is an absolute bucket
                return unlimitedValue
            }
        }
        return sum
    }

    /**
     * A usage is empty when there is no left, used or max information.
     */
    val isEmpty: Boolean get() = !hasUsage()

    /**
     * A usage has usage information, if it has either left, used or max.
     */
    fun hasUsage(): Boolean = max > 0 || left > 0 || used > 0

    /**
     * Rounded share of max that is still left: left 250 of max 1000 gives 25. An unlimited usage
     * or a max of 0 gives 100.
     */
    val usagePercent: Int
        get() = if (isUnlimited || max <= 0)
            100
        else
            (left.toDouble() / max * 100.0).roundToInt()

    /**
     * Returns true when max or left reaches the unlimited value.
     */
    val isUnlimited: Boolean get() = max >= unlimitedValue || left >= unlimitedValue

    companion object Factory {
        fun fromBundles(bundles: List<Bundle>): BundleUsage {
            if (bundles.isEmpty()) BundleUsage()
            // Only single-day bundles add an expiration date, and a missing remaining, used or
            // limit value counts as 0.
            return bundles.fold(BundleUsage()) { sum, entity ->
                val date = if (entity.isSingleDay) entity.expirationDate else null
                sum.merge(
                    date,
                    entity.remaining?.value ?: 0,
                    entity.used?.value ?: 0,
                    entity.limit?.value ?: 0
                )
            }
        }

        fun fromRoamingBundles(
            roamingBundles: List<UsageEntry>,
            unlimitedValue: Int
        ): BundleUsage {
            // The unit comes from the first entry, or KB if the list is empty. An unlimited entry
            // passes unlimitedValue as max, so the merged max reaches the unlimited value and
            // isUnlimited becomes true.
            return roamingBundles.fold(
                BundleUsage(
                    unitType = roamingBundles.firstOrNull()?.unit ?: DataUnit.KB,
                    unlimitedValue = unlimitedValue
                )
            ) { sum, entity ->
                sum.merge(
                    entity.expirationDate,
                    entity.availableCount,
                    entity.consumedCount,
                    if (entity.isUnlimited) sum.unlimitedValue else entity.remainingCount
                )
            }
        }

        fun fromVoiceBundles(
            voiceBundles: List<UsageEntry>,
            unlimitedValue: Int
        ): BundleUsage {
            // No date is merged, so validUntil stays 0; the unit defaults to SEC.
            return voiceBundles.fold(
                BundleUsage(
                    unitType = voiceBundles.firstOrNull()?.unit ?: DataUnit.SEC,
                    unlimitedValue = unlimitedValue
                )
            ) { sum, entity ->
                sum.merge(
                    null /* date */,
                    entity.availableCount,
                    entity.consumedCount,
                    if (entity.isUnlimited) sum.unlimitedValue else entity.remainingCount
                )
            }
        }

        /**
         * Returns the folded usage and a flag that is true only when active 24-hour bundles were
         * chosen. Zone bundles that contain a day bundle come first, then active 24-hour bundles.
         * In zone NL, a non-empty unlimited-weekend list replaces the zone bundles.
         */
        fun selectUsage(
            dataBundles: DataBundles,
            is24hrBundlesActive: List<Bundle>,
            activeUnlimitedWeekend: List<Bundle>? = null
        ): Pair<BundleUsage, Boolean> {
            var dailyUsage = false
            val usage =
                (if (dataBundles.zoneBundles.any { it.isDayBundle }) {
                    dailyUsage = false
                    dataBundles.zoneBundles
                } else if (is24hrBundlesActive.isNotEmpty()) {
                    dailyUsage = true
                    is24hrBundlesActive
                } else if (dataBundles.location?.zone == "NL") {
                    // in NL, active unlimited weekend bundles take precedence
                    activeUnlimitedWeekend?.takeIf { it.isNotEmpty() } ?: dataBundles.zoneBundles
                } else {
                    dataBundles.zoneBundles
                })
                    .let { fromBundles(it) }

            return usage to dailyUsage
        }
    }
}
