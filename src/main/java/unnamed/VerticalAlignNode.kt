/*
 * A modifier node that writes its vertical alignment as the cross-axis alignment in row or column
 * parent data. It creates that data when none of the expected type is present.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

private class VerticalAlignNode(
    var vertical: Alignment.Vertical,
) : Modifier.Node(), ParentDataModifierNode {

    override fun Density.modifyParentData(parentData: Any?): RowColumnParentData {
        // Reuses existing parent data so values set by other modifiers survive.
        return ((parentData as? RowColumnParentData) ?: RowColumnParentData()).also {
            it.crossAxisAlignment = CrossAxisAlignment.vertical(vertical)
        }
    }
}
