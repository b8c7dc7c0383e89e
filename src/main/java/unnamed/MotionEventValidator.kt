/*
 * Reports whether a pointer's raw X and Y in a motion event are both finite, being neither
 * infinite nor NaN.
 */
package unnamed

import android.view.MotionEvent

object MotionEventValidator {

    fun isValidTouchPoint(event: MotionEvent, pointerIndex: Int): Boolean {
        var x = event.getRawX(pointerIndex)
        return !x.isInfinite() && !x.isNaN() &&
                event.getRawY(pointerIndex).let { y -> !y.isInfinite() && !y.isNaN() }
    }

}
