/*
 * Holds one shared DefaultTypography and one shared DefaultShapes, each created once; the getters
 * always return those same objects.
 */
package unnamed

object ThemeProviders {
    val TYPOGRAPHY: TypographyType = DefaultTypography()

    fun getTypography(): TypographyType {
        return TYPOGRAPHY
    }

    val SHAPES: ShapesType = DefaultShapes()

    fun getShapes(): ShapesType {
        return SHAPES
    }
}
