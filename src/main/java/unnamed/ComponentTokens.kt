/*
 * Groups fixed design tokens for one component: container color, size, shape, elevation and tint,
 * headline and supporting text styling, and icon size, color and spacing.
 */
package unnamed

object ComponentTokens {

    val containerColor = ColorToken.Surface
    val containerSize = Dimension(64f)
    val HeadlineColor = ColorToken.OnSurface
    val headlineFont = TypographyToken.TitleLarge
    /**
     * Supporting text reuses the headline color rather than having a token of its own.
     */
    val supportingTextColor = HeadlineColor
    val iconSize = Dimension(24f)
    val iconColor = ColorToken.OnSurfaceVariant
    val ContainerElevation = StandardTokens.LevelsStandardElevation0
    val ContainerShape = CornerShape.CornerNone
    val SurfaceTintColor = ColorToken.SurfaceTint
    val IconSpacing = StandardTokens.StandardSpacing8
    val TrailingIconSize = Dimension(24f)

}
