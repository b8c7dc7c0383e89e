/*
 * Bundles an alignment, a size-mapping function, its animation spec and a clip flag.
 */
package unnamed

data class ChangeSize(
    val alignment: Alignment2,
    val size: Function1<PixelSize, PixelSize>,
    val animationSpec: FiniteAnimationSpec<PixelSize>,
    val clip: Boolean
)
