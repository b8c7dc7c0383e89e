/*
 * Builds a Bounds from the left and top of start and stop, weighted by fraction.
 */
package unnamed

fun interpolate(start: Bounds, stop: Bounds, fraction: Float): Bounds {
    return Bounds(
        lerp(start.left, stop.left, fraction),
        lerp(start.top, stop.top, fraction)
    )
}
