package unnamed

/**
 * Usage outside the bundles, shown under the data-usage row: a label and, for limited usage, the
 * amount, its unit and how many units were counted.
 */
data class OutOfBundleUsage(
    val text: TextValue,
    val remaining: Double = 0.0,
    val unit: UsageUnit,
    val unitCount: Int = 0,
)
