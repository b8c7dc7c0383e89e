package unnamed

import android.graphics.RectF
import android.view.View

object ViewBounds {
    /** Bounds of the view in window coordinates, based on its measured size. */
    @JvmStatic
    fun windowBounds(view: View): RectF {
        // Before measuring, width and height are 0, so the rect shrinks to its top-left point.
        val viewLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)
        val left = viewLocation[0]
        val top = viewLocation[1]
        return RectF(
            left.toFloat(),
            top.toFloat(),
            (left + view.measuredWidth).toFloat(),
            (top + view.measuredHeight).toFloat()
        )
    }

    /** Bounds of the view in screen coordinates, based on its measured size. */
    @JvmStatic
    fun screenBounds(view: View): RectF {
        val viewLocation = IntArray(2)
        // Screen coordinates also include the window's own offset on the display.
        view.getLocationOnScreen(viewLocation)
        val left = viewLocation[0]
        val top = viewLocation[1]
        return RectF(
            left.toFloat(),
            top.toFloat(),
            (left + view.measuredWidth).toFloat(),
            (top + view.measuredHeight).toFloat()
        )
    }
}
