package unnamed

import kotlin.math.roundToInt

object PercentCalculator {

    /**
     * Calculate the percentage of [total] covered by [share].
     *
     * @return The percentage in whole numbers. Like `0`, `42`, `87`, etc.; 100 for a total of 0, as
     * [percentageOf] gives.
     */
    fun percentOf(
            share: Int,
            total: Int,
    ): Int {
        // Rounds to the nearest whole number: 2 of 3 gives 66.67, which becomes 67.
        if (total == 0) return 100
        return (100f * share / total).roundToInt()
    }

}
