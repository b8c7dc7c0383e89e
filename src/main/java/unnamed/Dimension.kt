/*
 * Converts integer sp and dp sizes to pixels with TypedValue.applyDimension and the context's
 * display metrics. The float result is truncated toward zero by toInt.
 */
package unnamed

import android.content.Context
import android.util.TypedValue

sealed class Dimension {
    object DimensionSp : Dimension() {
        fun spToPx(context: Context, sp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
    }

    object DimensionDp : Dimension() {
        fun dpToPx(context: Context, dp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
    }
}
