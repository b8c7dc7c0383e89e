package unnamed

/**
 * How the data donut of a postpaid subscription row ([BundleRowPostpaid]) is drawn: only its label,
 * a fixed progress with the display amount, or the part left of [bundle] with or without its unit.
 * No bundle draws no donut unless the tile shows its label only.
 */
data class DataTileProperties(
    val bundle: DataAmount?,
    val showLabelOnly: Boolean = false,
    val usesFixedProgress: Boolean = false,
    val showsUnit: Boolean = false,
    val isHighlighted: Boolean = false,
    val isGreyedOut: Boolean = false,
) {
    /** The amounts of the data the donut stands for, in [unit]. */
    data class DataAmount(
        val displayAmount: Int,
        val progress: Float,
        val remaining: Int,
        val total: Int,
        val unit: DataUnit,
        val isUnlimited: Boolean = false,
    )
}

/**
 * The calling donut of a postpaid subscription row: [amount] of [amountUnit] left, which is
 * [percentage] (0 to 100) of the bundle; an amount of 0 stands for unlimited calling.
 */
data class CallingTileProperties(
    val label: TextResolver,
    val amount: Int,
    val amountUnit: DataUnit,
    val percentage: Int,
)
