/*
 * Grows a child's layout box to a minimum size and centers the child; equality and hashing use
 * only that size.
 */
package unnamed

import kotlin.math.max

// Measures the content at least at the size of [padding] and centers it inside.
class SizeModifier(private val padding: DpSize): LayoutModifier {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = max(placeable.width, roundToPx(padding.width))
        val height = max(placeable.height, roundToPx(padding.height))
        return layout(width, height) {
            // This is half the extra space on each axis: a 30px child in a 48px box gets x = 9,
            // and a child larger than the minimum gets 0.
            val x = NumberRounding.roundToInt((width - placeable.width) / 2f)
            val y = NumberRounding.roundToInt((height - placeable.height) / 2f)
            placeable.place(x, y)
        }
    }

    override fun equals(other: Any?) =
        other is SizeModifier &&
                padding == other.padding

    override fun hashCode() = padding.hashCode()
}
