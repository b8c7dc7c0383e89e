package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The spacing (in dp) around one list item; null means none. */
typealias BlockResult = Spacing?

/**
 * Spaces the items of an [ItemAdapter] list by the [Spacing] that [buildBlock] gives for each item,
 * its position and the whole list.
 */
abstract class BlockAdapterBase : RecyclerView.ItemDecoration() {

    abstract fun buildBlock(model: BindingItem<*, *>, position: Int, items: List<BindingItem<*, *>>): BlockResult

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val items = (parent.adapter as? ItemAdapter<*>)?.items
        val model = items?.getOrNull(position)
        val spacing = if (model != null) buildBlock(model, position, items) else null
        spacing ?: return outRect.set(0, 0, 0, 0)
        val context = view.context
        outRect.set(
            Dimension.DimensionDp.dpToPx(context, spacing.left),
            Dimension.DimensionDp.dpToPx(context, spacing.top),
            Dimension.DimensionDp.dpToPx(context, spacing.right),
            Dimension.DimensionDp.dpToPx(context, spacing.bottom),
        )
    }
}
