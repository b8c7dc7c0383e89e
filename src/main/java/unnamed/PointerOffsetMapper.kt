/*
 * Converts one pointer of a MotionEvent into an Offset in raw screen coordinates.
 */
package unnamed

import android.view.MotionEvent

object PointerOffsetMapper {
    fun rawOffset(motionEvent: MotionEvent, index: Int) = Offset(
        motionEvent.getRawX(index),
        motionEvent.getRawY(index)
    )
}
