/*
 * Defines shared tween specs and an animateTo overload that takes its spec from the target
 * animation, falls back to the source animation, and snaps straight to the value when both are
 * null.
 */
package unnamed

private val FastOutSlowInEasing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)

val fastSpec = TweenSpec<FloatUtils>(120, easing = Easings.defaultEasing())
val mediumSpec = TweenSpec<FloatUtils>(150, easing = FastOutSlowInEasing)
val defaultSpec = TweenSpec<FloatUtils>(120, easing = FastOutSlowInEasing)

suspend fun Animatable<FloatUtils, *>.animateTo(
        targetValue: Float,
        fromAnimation: AnimationValue?,
        toAnimation: AnimationValue?
) {
    val animationSpecs = when {
        toAnimation != null -> SpecProvider.specFor(toAnimation)
        fromAnimation != null -> SpecProvider.specForFrom(fromAnimation)
        else -> null
    }
    if (animationSpecs != null) {
        animateTo(targetValue.toFloatUtils(), animationSpecs)
    } else {
        snapTo(targetValue.toFloatUtils())
    }
}
