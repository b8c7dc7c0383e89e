/*
 * A Compose modifier node that gives its child a horizontal cross-axis alignment inside a row or
 * column parent. It does this by writing into the RowColumnParentData that the parent layout
 * reads.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class HorizontalAlignModifier(
    horizontal: Alignment.Horizontal
) : ParentDataModifierNode, Modifier.Node() {
    var horizontal: Alignment.Horizontal = horizontal
        set(value) {
            field = value
        }

    override fun Density.modifyParentData(parentData: Any?): RowColumnParentData {
        // Reuses parent data already set by another modifier, or starts a new RowColumnParentData,
        // so other fields set earlier are kept.
        return ((parentData as? RowColumnParentData) ?: RowColumnParentData()).also {
            it.crossAxisAlignment = CrossAxisAlignment.horizontal(horizontal)
        }
    }
}
