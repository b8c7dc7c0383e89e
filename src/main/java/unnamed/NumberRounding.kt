package unnamed

import kotlin.math.roundToInt

/**
 * The number conversions that the diagnostics report and the layout modifiers use: a Float or a
 * Double as the Double that JSON carries (NetworkScan.toJSON widens them the same way), and a
 * Float rounded to the nearest Int.
 */
object NumberRounding {
    fun roundFloat(value: Float): Double = value.toDouble()

    fun roundDouble(value: Number): Double = value.toDouble()

    fun roundToInt(value: Float): Int = value.roundToInt()
}
