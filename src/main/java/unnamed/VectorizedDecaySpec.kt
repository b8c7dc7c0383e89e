package unnamed

/**
 * Encapsulates a vector-based decay animation, driven only by a start value and a start velocity.
 */
interface VectorizedDecaySpec<V : FloatVector> {
    /**
     * The absolute velocity threshold of the animation.
     */
    val absVelocityThreshold: Float

    /**
     * Calculates the value of the animation at [playTimeNanos].
     *
     * @param playTimeNanos the playtime of the animation, in nanoseconds
     * @param initialValue the starting value of the animation
     * @param initialVelocity the starting velocity of the animation
     */
    fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V
    ): V

    /**
     * Calculates the velocity of the animation at [playTimeNanos].
     *
     * @param playTimeNanos the time the velocity is calculated at, in nanoseconds
     * @param initialValue the starting value of the animation
     * @param initialVelocity the starting velocity of the animation
     */
    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V
    ): V

    /**
     * The final value of the animation for the given [initialValue] and [initialVelocity].
     */
    fun getTargetValue(initialValue: V, initialVelocity: V): V

    /**
     * The duration of the animation for the given [initialValue] and [initialVelocity],
     * in nanoseconds.
     */
    fun getDurationNanos(initialValue: V, initialVelocity: V): Long
}
