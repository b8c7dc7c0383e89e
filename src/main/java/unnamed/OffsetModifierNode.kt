/*
 * Insets its child by four Dp offsets. The child is measured with the incoming constraints shrunk
 * by the summed offsets, and the node reports the child's size plus those offsets, clamped back to
 * the incoming constraints. The offset fields are vars and are read again on every measure pass.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

class OffsetModifierNode(
    var startOffset: Dp,
    var topOffset: Dp,
    var endOffset: Dp,
    var bottomOffset: Dp,
    var reverseLayout: Boolean
) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Example: start 8px and end 4px give 12, so a max width of 100 lets the child be at most
        // 88 wide and the node reports 88 + 12 = 100.
        val horizontalAccumulatedOffset = startOffset.roundToPx() + endOffset.roundToPx()
        val verticalAccumulatedOffset = topOffset.roundToPx() + bottomOffset.roundToPx()
        val offsetConstraints = constraints.offset(
            -horizontalAccumulatedOffset,
            -verticalAccumulatedOffset
        )
        val placeable = measurable.measure(offsetConstraints)
        val width = constraints.constrainWidth(horizontalAccumulatedOffset + placeable.width)
        val height = constraints.constrainHeight(verticalAccumulatedOffset + placeable.height)
        return layout(width, height) {
            // placeRelative mirrors x in right-to-left layouts, while place always measures x from
            // the left edge.
            if (reverseLayout) {
                placeable.placeRelative(
                    startOffset.roundToPx(),
                    topOffset.roundToPx()
                )
            } else {
                placeable.place(
                    startOffset.roundToPx(),
                    topOffset.roundToPx()
                )
            }
        }
    }
}
