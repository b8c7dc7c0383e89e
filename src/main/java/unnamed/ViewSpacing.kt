package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/** Sets this view's padding to [spacing], which is given in dp. */
fun View.applyPadding(spacing: Spacing) {
    setPadding(
        spacing.left.dpToPx(context).roundToInt(),
        spacing.top.dpToPx(context).roundToInt(),
        spacing.right.dpToPx(context).roundToInt(),
        spacing.bottom.dpToPx(context).roundToInt(),
    )
}

/** Sets this view's margins to [spacing] (in dp) when its layout params carry margins. */
fun View.applyMargins(spacing: Spacing) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        spacing.left.dpToPx(context).roundToInt(),
        spacing.top.dpToPx(context).roundToInt(),
        spacing.right.dpToPx(context).roundToInt(),
        spacing.bottom.dpToPx(context).roundToInt(),
    )
    layoutParams = params
}
