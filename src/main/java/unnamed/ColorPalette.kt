/*
 * Shared easing curves for Compose animations: each maps time to progress along a cubic bezier
 * from (0,0) to (1,1). Despite the names, they are timing curves, not colours.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing

// Cubic bezier easing curves, given as (x1, y1, x2, y2)
object ColorPalette {

    val MAROON = CubicBezierEasing(.2f, 0f, 0f, 1f)

    val BLUE = CubicBezierEasing(0f, 0f, 1f, 1f)

    /**
     * Same control points as MAROON.
     */
    val DARK_RED = CubicBezierEasing(.2f, 0f, 0f, 1f)

    val INDIGO = CubicBezierEasing(.3f, 0f, 1f, 1f)

    val GREEN = CubicBezierEasing(.05f, .7f, .1f, 1f)

    val NAVY = CubicBezierEasing(0f, 0f, .2f, 1f)

    val BLACK = CubicBezierEasing(0f, 0f, 0f, 1f)

    val PLUM = CubicBezierEasing(.4f, 0f, .2f, 1f)

    val VIOLET = CubicBezierEasing(.4f, 0f, 1f, 1f)

    val TRANSLUCENT_VIOLET = CubicBezierEasing(.3f, 0f, .8f, .15f)
}
