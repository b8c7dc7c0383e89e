/*
 * Holds a progress value, its range and a step count, and rejects a NaN current at construction.
 */
package unnamed

data class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
    val steps: Int = 0
) {
    init {
        require(!current.isNaN()) { "current must not be NaN" }
    }

    // Compares current as a primitive float, so 0.0 and -0.0 are equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        if (current != other.current) return false
        if (range != other.range) return false
        return steps == other.steps
    }

    override fun hashCode(): Int {
        // Maps -0.0 to 0.0 before hashing, because Float.hashCode differs for the two while equals
        // treats them as equal; without this, equal objects could hash differently.
        var result = (if (current == 0f) 0f else current).hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + steps
        return result
    }

    companion object {
        /**
         * Zero progress over the empty range 0..0, with no steps.
         */
        val Default: ProgressBarRangeInfo = ProgressBarRangeInfo(0f, 0f..0f)
    }
}
