/*
 * Immutable pair of a remaining offset and its AnimationState.
 */
package unnamed

class AnimationStateHolder<T, V : AnimationVector>(
    val remainingOffset: T,
    val currentAnimationState: AnimationState<T, V>
)
