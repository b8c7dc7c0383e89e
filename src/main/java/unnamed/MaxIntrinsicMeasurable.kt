/*
 * Combines two intrinsic measurables so every intrinsic query asks both with the same arguments
 * and returns the larger answer, e.g. min widths 40 and 65 give 65. Equality and hashing depend on
 * the ordered pair, not on the measured results.
 */
package unnamed

/**
 * An IntrinsicMeasurable that takes 2 IntrinsicMeasurable and aggregate them to produce a measure
 * with the max values from the 2 IntrinsicMeasurable.
 */
class MaxIntrinsicMeasurable constructor(
    val first: IntrinsicMeasurable,
    val second: IntrinsicMeasurable
) : IntrinsicMeasurable {
    override fun minWidth(density: Density) = maxOf(
        first.minWidth(density),
        second.minWidth(density)
    )

    override fun minHeight(density: Density, layoutDirection: TextDirection) = maxOf(
        first.minHeight(density, layoutDirection),
        second.minHeight(density, layoutDirection)
    )

    override fun maxWidth(density: Density) = maxOf(
        first.maxWidth(density),
        second.maxWidth(density)
    )

    override fun maxHeight(density: Density, layoutDirection: TextDirection) = maxOf(
        first.maxHeight(density, layoutDirection),
        second.maxHeight(density, layoutDirection)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MaxIntrinsicMeasurable) return false

        // Compares component-wise in order, so (a, b) and (b, a) are not equal even though they
        // always measure the same.
        return other.first == first && other.second == second
    }

    /**
     * Asymmetric weighting keeps swapped pairs apart: (a, b) hashes to a + 31b while (b, a) hashes
     * to b + 31a.
     */
    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    override fun toString(): String = "($first \u222a $second)"
}
