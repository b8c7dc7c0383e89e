/*
 * Builds a progress item from a title, then sets amount, maximum amount and percentage.
 */
package unnamed

class AmountProgress(
    title: Int,
    amount: String?,
    maxAmount: String?,
    percentage: Double,
) : ProgressItem(title) {
    init {
        setAmount(amount)
        setMaxAmount(maxAmount)
        setProgress(percentage)
    }
}
