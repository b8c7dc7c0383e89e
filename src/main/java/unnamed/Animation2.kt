package unnamed

/**
 * Animation2 defines an animation in terms of values, velocity and duration of the animation. An animation can be
 * infinite as indicated by [isInfinite].
 */
interface Animation2<T, V : FloatVector> {
    val initialValue: T

    val durationNanos: Long

    fun getValueFromNanos(playTimeNanos: Long): T

    fun getVelocityFromNanos(playTimeNanos: Long): V

    val typeConverter: TwoWayConverter<T, V>

    val isInfinite: Boolean

    /**
     * Finished at and after durationNanos; with a duration of 500_000_000, play time 500_000_000
     * is finished.
     */
    fun isFinishedFromNanos(playTimeNanos: Long): Boolean = playTimeNanos >= durationNanos
}
