package unnamed

/**
 * A line's usage outside its bundles, one entry per kind of usage, each counted in its own unit
 * (the overview shows them grouped by unit).
 */
data class UsageSummary(val usages: List<Usage>) {
    /** One out-of-bundle usage: [amount] in [unit]s; an unlimited usage carries no amount. */
    data class Usage(val unit: UsageUnit, val amount: Int, val isUnlimited: Boolean = false)
}
