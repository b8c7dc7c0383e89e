/*
 * A layout modifier node that measures the child at the incoming constraints and takes the child's
 * size. During placement it offsets the child by a value computed from the density.
 */
package unnamed

import androidx.compose.ui.Modifier

private class OffsetModifier(
    var offset: OneArgFunction<Density, PixelOffset>,
    var rtlAware: Boolean
) : Modifier.Node(), LayoutAwareNode {

    override fun MeasureScope2.measure(
        measurable: Measurable,
        constraints: Long
    ): UsageTracker {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            val offsetValue = offset(this@measure)
            if (rtlAware) {
                // Relative placement mirrors the x offset in right-to-left layouts, while the
                // other branch ignores layout direction.
                placeable.placeRelativeWithLayer(offsetValue.x, offsetValue.y)
            } else {
                placeable.placeWithLayer(offsetValue.x, offsetValue.y)
            }
        }
    }
}
