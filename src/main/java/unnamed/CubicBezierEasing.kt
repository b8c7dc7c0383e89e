/*
 * Maps an animation fraction to an eased value along a cubic Bézier curve with fixed ends at (0,0)
 * and (1,1) and control points (x1,y1) and (x2,y2). transform bisects the curve parameter until
 * the curve's x matches the fraction, then returns the y at that same parameter.
 */
package unnamed

import kotlin.math.abs

class CubicBezierEasing(val x1: Float, val y1: Float, val x2: Float, val y2: Float) :
    Easing {

    init {
        if (x1.isNaN() || y1.isNaN() || x2.isNaN() || y2.isNaN()) {
            throw IllegalArgumentException(
                "Parameters to CubicBezierEasing cannot be NaN. Actual " +
                        "parameters are: $x1, $y1, $x2, $y2."
            )
        }
    }

    override fun transform(fraction: Float): Float {
        // Fractions of exactly 0 or 1, or outside that range, are returned unchanged.
        if (fraction > 0 && fraction < 1) {
            var start = 0.0f
            var end = 1.0f
            while (true) {
                val midpoint = (start + end) / 2
                val estimate = cubicBezier(x1, x2, midpoint)
                // The search stops once x is within 0.001 of the fraction, so the result is only
                // that close to the exact curve.
                if (abs(fraction - estimate) < 0.001f) {
                    return cubicBezier(y1, y2, midpoint)
                }
                if (estimate < fraction) {
                    start = midpoint
                } else {
                    end = midpoint
                }
            }
        } else {
            return fraction
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is CubicBezierEasing &&
                x1 == other.x1 && y1 == other.y1 && x2 == other.x2 && y2 == other.y2
    }

    override fun hashCode(): Int {
        var result = x1.hashCode()
        result = 31 * result + y1.hashCode()
        result = 31 * result + x2.hashCode()
        result = 31 * result + y2.hashCode()
        return result
    }

    /**
     * Evaluates one coordinate of the curve with its start at 0 and end at 1; for example,
     * a1=0.25, a2=0.75, t=0.5 gives 0.09375+0.28125+0.125=0.5.
     */
    fun cubicBezier(a1: Float, a2: Float, t: Float): Float =
        3.0f * a1 * (1 - t) * (1 - t) * t + 3.0f * a2 * (1 - t) * t * t + t * t * t
}
