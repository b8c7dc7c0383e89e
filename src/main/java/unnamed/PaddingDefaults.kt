/*
 * Holds shared CornerShape constants, built once on first use of the object: uniform shapes with
 * corner sizes 4, 8, 12, 16 and 28, plus private variants that round only some corners.
 */
package unnamed

object PaddingDefaults {

    val largePadding: CornerShape = uniformCornerShape(Dimension(28.0f))

    /**
     * Top variants give the first two arguments the size and zero the last two; mediumEndPadding
     * instead rounds the second and third.
     */
    private val largeTopPadding: CornerShape =
        cornerShape(Dimension(28.0f), Dimension(28.0f), Dimension(0.0f), Dimension(0.0f))

    val smallPadding: CornerShape = uniformCornerShape(Dimension(4.0f))

    private val smallTopPadding: CornerShape =
        cornerShape(Dimension(4.0f), Dimension(4.0f), Dimension(0.0f), Dimension(0.0f))

    private val defaultCorner: CornerShape = defaultCornerShape()

    val mediumPadding: CornerShape = uniformCornerShape(Dimension(16.0f))

    private val mediumEndPadding: CornerShape =
        cornerShape(Dimension(0.0f), Dimension(16.0f), Dimension(16.0f), Dimension(0.0f))

    private val mediumTopPadding: CornerShape =
        cornerShape(Dimension(16.0f), Dimension(16.0f), Dimension(0.0f), Dimension(0.0f))

    val compactPadding: CornerShape = uniformCornerShape(Dimension(12.0f))

    private val defaultShape: ShapeSpec = plainShape()

    val tinyPadding: CornerShape = uniformCornerShape(Dimension(8.0f))

}
