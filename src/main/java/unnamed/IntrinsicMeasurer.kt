/*
 * Presents an intrinsic size query as a Measurable. Measuring returns a fixed-size placeable whose
 * one side is the chosen intrinsic and whose other side is the incoming maximum. The intrinsic
 * queries and parentData pass straight through to the wrapped measurable.
 */
package unnamed

internal class IntrinsicMeasurer(
    val measurable: IntrinsicMeasurable,
    val minMax: IntrinsicMinMax,
    val widthHeight: IntrinsicWidthHeight
) : Measurable {
    override fun measure(constraints: Constraints): Placeable {
        // For Width, the intrinsic width is asked at maxHeight. For example, maxHeight 100 and a
        // max intrinsic width of 40 give a 40 by 100 placeable.
        if (widthHeight == IntrinsicWidthHeight.Width) {
            val width = if (minMax == IntrinsicMinMax.Max) {
                measurable.maxIntrinsicWidth(constraints.maxHeight)
            } else {
                measurable.minIntrinsicWidth(constraints.maxHeight)
            }
            return FixedSizePlaceable(width, constraints.maxHeight)
        } else {
            // Any other widthHeight value takes this branch, which queries a height at maxWidth
            // and keeps maxWidth as the width.
            val height = if (minMax == IntrinsicMinMax.Max) {
                measurable.maxIntrinsicHeight(constraints.maxWidth)
            } else {
                measurable.minIntrinsicHeight(constraints.maxWidth)
            }
            return FixedSizePlaceable(constraints.maxWidth, height)
        }
    }

    override fun minIntrinsicWidth(height: Int) = measurable.minIntrinsicWidth(height)

    override fun minIntrinsicHeight(width: Int) = measurable.minIntrinsicHeight(width)

    override fun maxIntrinsicWidth(height: Int) = measurable.maxIntrinsicWidth(height)

    override fun maxIntrinsicHeight(width: Int) = measurable.maxIntrinsicHeight(width)

    override val parentData: Any?
        get() = measurable.parentData
}
