package unnamed

/**
 * Interface that's responsible for calculating the fling behaviour: how much will be scrolled,
 * what is the scrolling curve for the fling animation etc.
 *
 * This can be used to change the default curve of the fling (for example, use a different
 * fling decay or change the damping in the scrolling spring).
 */
interface FlingBehavior {

    /**
     * Calculates the fling scroll curve and returns the remaining velocity that was not consumed by
     * fling.
     *
     * For example: if there is a one-time fling with initial velocity [initialVelocity] is
     * propagated, the consumed part of this velocity is the velocity that was actually used for
     * scrolling during the fling. This also determines if fling should be continued or stop after
     * the current scroll iteration.
     *
     * @param initialVelocity initial, pre-fling velocity.
     *
     * @return velocity left after fling is done. This is needed to determine if fling should
     * continue repeating or not.
     */
    suspend fun ScrollScope.fling(initialVelocity: Float): Float
}
