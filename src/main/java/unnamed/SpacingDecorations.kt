package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Another name the files use for [Spacing]. */
typealias Sides = Spacing

/**
 * Spaces the items of an [ItemAdapter] list: every item gets [spacing] (in dp) around it, every item
 * after the first [spacingBetweenItems] more above it and the last one [endSpacing] more below it.
 * [adjust] may change the spacing per item from (default spacing, item, position, last position);
 * null from it means no space around that item.
 */
class SpacingDecoration(
    private val spacing: Spacing,
    private val spacingBetweenItems: Int = 0,
    private val endSpacing: Int = 0,
    private val adjust: ((Spacing, BindingItem<*, *>, Int, Int) -> Spacing?)? = null,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lastPosition = state.itemCount - 1
        val model = (parent.adapter as? ItemAdapter<*>)?.items?.getOrNull(position)
        val itemSpacing = if (model != null && adjust != null) adjust.invoke(spacing, model, position, lastPosition) else spacing
        itemSpacing ?: return outRect.set(0, 0, 0, 0)
        val context = view.context
        val top = itemSpacing.top + if (position > 0) spacingBetweenItems else 0
        val bottom = itemSpacing.bottom + if (position == lastPosition) endSpacing else 0
        outRect.set(
            Dimension.DimensionDp.dpToPx(context, itemSpacing.left),
            Dimension.DimensionDp.dpToPx(context, top),
            Dimension.DimensionDp.dpToPx(context, itemSpacing.right),
            Dimension.DimensionDp.dpToPx(context, bottom),
        )
    }
}

/** The ways the files build a [SpacingDecoration]. */
object SpacingDecorations {
    @JvmStatic
    @JvmOverloads
    fun create(
        spacing: Spacing,
        spacingBetweenItems: Int = 0,
        endSpacing: Int = 0,
        providesSpacing: ((Spacing, BindingItem<*, *>, Int, Int) -> Spacing?)? = null,
    ): RecyclerView.ItemDecoration = SpacingDecoration(spacing, spacingBetweenItems, endSpacing, providesSpacing)
}

fun spacingDecoration(
    spacing: Spacing,
    spacingBetweenItems: Int = 0,
    endSpacing: Int = 0,
    adjust: ((Spacing, BindingItem<*, *>, Int, Int) -> Spacing?)? = null,
): RecyclerView.ItemDecoration = SpacingDecoration(spacing, spacingBetweenItems, endSpacing, adjust)

fun spacingItemDecoration(spacing: Spacing, spacingBetweenItems: Int = 0, endSpacing: Int = 0): RecyclerView.ItemDecoration =
    SpacingDecoration(spacing, spacingBetweenItems, endSpacing)
