/*
 * Fixed design tokens for a sheet: surface colors, a top-rounded shape and a flat one, two dp
 * spacings, and minimum and maximum heights.
 */
package unnamed

object SheetDefaults {
    val containerColor = ColorToken.Surface
    val containerShape = ShapeToken.CornerExtraLargeTop
    val surfaceTintColor = ColorToken.SurfaceTint
    val contentColor = ColorToken.OnSurfaceVariant
    val smallSpacing = DpUnit.of(4.0f)
    val largeSpacing = DpUnit.of(32.0f)
    val noCornerShape = ShapeToken.CornerNone
    val minHeight = ElevationLevels.instance.level()
    val maxHeight = ElevationLevels.instance.level()
}
