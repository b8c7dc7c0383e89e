/*
 * Factory functions that build animation specs and fill in defaults for any arguments left out.
 */
package unnamed

/**
 * Wraps a duration-based spec so it repeats forever. By default it restarts on each iteration and
 * has no initial start offset.
 */
fun <T> infiniteRepeatable (
    animation: DurationBasedSpec<T>,
    repeatMode: RepeatMode =
        RepeatMode.Restart,
    initialStartOffset: StartOffset =
        StartOffset(offsetMillis = 0)
): InfiniteRepeatableSpec<T> {
    return InfiniteRepeatableSpec(
        animation, repeatMode,
        initialStartOffset)
}

/**
 * [KeyframesSpec] construction using provided [init] function.
 */
inline fun <T> keyframes (init: KeyframesSpec.KeyframesSpecConfig<T>.() -> Unit): KeyframesSpec<T>
        = KeyframesSpec(KeyframesSpec.KeyframesSpecConfig<T>().apply(init))

/**
 * The defaults give a 300 ms linear animation that starts without delay.
 */
fun <T> tween (durationMillis: Int = 300, delayMillis: Int = 0,
               easing: Easing = LinearEasing
): TweenSpec<T> = TweenSpec(durationMillis, delayMillis, easing)

fun <T> snap (delayMillis: Int = 0): SnapSpec<T> = SnapSpec(delayMillis)

/**
 * By default the damping ratio is 1, the stiffness is 1500, and there is no visibility threshold.
 */
fun <T> spring (dampingRatio: Float = 1.0f,
                stiffness: Float = 1500f,
                visibilityThreshold: T? = null
): SpringSpec<T> {
    return SpringSpec(dampingRatio, stiffness, visibilityThreshold)
}

/**
 * Returns null for null data instead of converting it. Any other value is converted to the vector
 * type.
 */
private fun <T, V: FloatVector> TwoWayConverter<T, V>.convertOrNull (
    data: T?
): V? {
    return data?.let { convertToVector(it) }
}
