package unnamed

/**
 * Bundles of one overview row added together: total is the summed limit, remaining the summed
 * remaining amount divided by the unit factor, unitCount the number of bundles counted.
 * Unlimited bundles count as units but add nothing to the amounts (their values are sentinels).
 */
data class BundleSummary(
    val total: Int,
    val remaining: Double,
    val unitCount: Int,
    val isUnlimited: Boolean,
) {
    /** Nothing was counted and nothing is unlimited. */
    val hasNoUsage: Boolean
        get() = unitCount == 0 && !isUnlimited

    companion object {
        private fun of(bundles: List<Bundle>, factor: Double = 1.0): BundleSummary {
            val limited = bundles.filterNot { it.isUnlimited }
            return BundleSummary(
                total = limited.sumOf { it.limit?.value ?: 0 },
                remaining = limited.sumOf { it.remaining?.value ?: 0 } / factor,
                unitCount = bundles.size,
                isUnlimited = bundles.any { it.isUnlimited },
            )
        }

        /**
         * Sums the bundles usable at the current location. When active recurring bundles exist,
         * they alone make the summary, since they reset to their limit each period. The second
         * value tells whether any unlimited bundle exists.
         */
        fun fromBundles(
            dataBundles: DataBundles,
            unlimitedBundles: List<Bundle>,
            activeRecurringBundles: List<Bundle>,
        ): Pair<BundleSummary, Boolean> {
            val counted = activeRecurringBundles.ifEmpty { dataBundles.eligibleBundles }
            return Pair(of(counted), unlimitedBundles.isNotEmpty())
        }

        fun fromZoneBundles(zoneBundles: List<Bundle>): BundleSummary = of(zoneBundles)

        /**
         * Sums usages of one unit: remaining is the summed amount divided by [factor], unitCount
         * the number of usages; an unlimited usage adds nothing to the amount.
         */
        fun fromUsage(usages: List<UsageSummary.Usage>, factor: Double): BundleSummary {
            val limited = usages.filterNot { it.isUnlimited }
            return BundleSummary(
                total = 0,
                remaining = limited.sumOf { it.amount } / factor,
                unitCount = usages.size,
                isUnlimited = usages.any { it.isUnlimited },
            )
        }

        fun fromRoamingBundles(roamingBundles: List<Bundle>, factor: Double): BundleSummary =
            of(roamingBundles, factor)
    }
}
