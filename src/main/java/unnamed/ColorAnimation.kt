/*
 * Animates a Color toward a target, with a spring by default, through a vector converter for the
 * target's color space.
 */
package unnamed

private val colorDefaultSpring: SpringSpec<Color> = spring()

@Composable
fun animateColor(
    targetValue: Color,
    animationSpec: AnimationSpec<Color> = colorDefaultSpring,
    label: String = "ColorAnimation",
    finishedListener: ((Color) -> Unit)? = null,
): StateRef<Color> {
    // The converter is rebuilt only when the target's color space changes.
    val typeConverter = remember(targetValue.colorSpace) {
        (Color.VectorConverter)(targetValue.colorSpace)
    }

    return animateValueAsState(
        targetValue,
        typeConverter,
        animationSpec,
        label = label,
        finishedListener = finishedListener
    )
}
