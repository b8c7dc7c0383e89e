/*
 * Provides a Compose layout modifier node that measures its child with the incoming constraints
 * and reports the child's own size. It then shifts where the child is drawn by the Dp offsets.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Places the composable offset by [xOffset] and [yOffset]. With [reverseLayout] the offset
 * is placed relative to the layout direction.
 */
class OffsetLayoutModifier (
    var xOffset: Dp,
    var yOffset: Dp,
    var reverseLayout: Boolean,
) :
    LayoutModifierNode,
    Modifier.Node() {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The offset leaves the reported size unchanged, so a shifted child can draw outside its
        // bounds without moving siblings.
        return layout(placeable.width, placeable.height) {
            if(reverseLayout)
                // placeRelative mirrors the x offset in right-to-left layouts, while place always
                // uses it as given.
                placeable.placeRelative(xOffset.roundToPx(), yOffset.roundToPx())
            else
                placeable.place(xOffset.roundToPx(), yOffset.roundToPx())
        }
    }
}
