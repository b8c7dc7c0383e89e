/*
 * Shared swipe defaults: one state instance, a size, and an animation spec built from dp values.
 */
package unnamed

object SwipeDefaults {

    val defaultState = SwipeState<Float>()

    val defaultSize: Float = FloatUtils.dp(125)

    val defaultSpec: (Density, Float) -> Float =
        SwipeAnimations.spec(FloatUtils.dp(56))

}
