/*
 * Groups four optional transitions; each defaults to null, and equality compares all four.
 */
package unnamed

data class TransitionData(
    val fade: FadeTransition? = null,
    val slide: SlideTransition? = null,
    val changeSize: ChangeSize? = null,
    val scale: ScaleTransition? = null
)
