package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import nl.elmeno.tmobile.my.view.button.SegmentStyle

/**
 * Segments with rounded outer corners: a lone segment is rounded all round, the first on its
 * start side, the last on its end side. The group itself gets a rounded outline in the tint.
 */
class DefaultSegmentStyle : SegmentStyle {

    override fun getCornerRadii(): Triple<IntArray, IntArray, IntArray> = Triple(
        IntArray(8) { RADIUS_DP },
        intArrayOf(RADIUS_DP, RADIUS_DP, 0, 0, 0, 0, RADIUS_DP, RADIUS_DP),
        intArrayOf(0, 0, RADIUS_DP, RADIUS_DP, RADIUS_DP, RADIUS_DP, 0, 0),
    )

    override fun createBackground(context: Context, colors: ColorStateList): Drawable = GradientDrawable().apply {
        cornerRadius = Dimension.DimensionDp.dpToPx(context, RADIUS_DP).toFloat()
        setStroke(Dimension.DimensionDp.dpToPx(context, 1), colors)
    }

    private companion object {
        const val RADIUS_DP = 8
    }
}
