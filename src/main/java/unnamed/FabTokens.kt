/*
 * Groups fixed style values as one internal object that callers read by property name: colors,
 * elevations, shapes, typography, opacities and sizes. Many tokens alias an earlier one, so
 * changing a base token such as DisabledContentColor or SecondaryContentColor moves every alias
 * that chains to it. Sizes go through FloatUtils.toDp once, when the object is first initialized.
 */
package unnamed

internal object FabTokens {
    val ContainerColor: ColorRole = ColorRole.Surface
    val ContainerElevation: Float = Elevations.base
    val ContainerShape: CornerShape = CornerShape.CornerNone
    val DisabledContentColor: ColorRole = ColorRole.OnSurface
    val DisabledContentOpacity: Float = 0.3f
    /**
     * Initializers run in declaration order, so an alias must name a token declared above it.
     */
    val DisabledLabelColor: ColorRole = DisabledContentColor
    val DisabledLabelOpacity: Float = 0.38f
    val DisabledIconColor: ColorRole = DisabledLabelColor
    val DisabledIconOpacity: Float = 0.38f
    val DraggedElevation: Float = Elevations.raised
    val DraggedLabelColor: ColorRole = DisabledIconColor
    val SecondaryContentColor: ColorRole = ColorRole.OnSurfaceVariant
    val DraggedIconColor: ColorRole = SecondaryContentColor
    val FocusedLabelColor: ColorRole = DraggedLabelColor
    val FocusedIconColor: ColorRole = DraggedIconColor
    val HoveredIconColor: ColorRole = FocusedIconColor
    val HoveredLabelColor: ColorRole = FocusedLabelColor
    val PressedIconColor: ColorRole = HoveredIconColor
    val LeadingIconColor: ColorRole = PressedIconColor
    /**
     * Resolves to ColorRole.OnSurface through HoveredLabelColor, FocusedLabelColor,
     * DraggedLabelColor, DisabledIconColor, DisabledLabelColor and DisabledContentColor.
     */
    val LabelColor: ColorRole = HoveredLabelColor
    val LabelTypography: TypographyRole = TypographyRole.BodyLarge
    val LargeMediaHeight: Float = FloatUtils.toDp(69.0f)
    val AvatarColor: ColorRole = ColorRole.PrimaryContainer
    val AvatarLabelColor: ColorRole = ColorRole.OnPrimaryContainer
    val AvatarLabelTypography: TypographyRole = TypographyRole.TitleMedium
    val AvatarShape: CornerShape = CornerShape.CornerFull
    val AvatarSize: Float = FloatUtils.toDp(40.0f)
    /**
     * Resolves to ColorRole.OnSurfaceVariant through LeadingIconColor back to
     * SecondaryContentColor; the overline, supporting and trailing colors below chain from here.
     */
    val IconColor: ColorRole = LeadingIconColor
    val IconSize: Float = FloatUtils.toDp(18.0f)
    val ImageHeight: Float = FloatUtils.toDp(56.0f)
    val ImageShape: CornerShape = ContainerShape
    val ImageWidth: Float = FloatUtils.toDp(56.0f)
    /**
     * Resolves to CornerShape.CornerNone through ImageShape and ContainerShape.
     */
    val MediaShape: CornerShape = ImageShape
    val MediaWidth: Float = FloatUtils.toDp(100.0f)
    val OneLineHeight: Float = FloatUtils.toDp(56.0f)
    val OverlineColor: ColorRole = IconColor
    val OverlineTypography: TypographyRole = TypographyRole.LabelSmall
    val PressedLabelColor: ColorRole = LabelColor
    val PressedOverlineColor: ColorRole = OverlineColor
    val SelectedOverlineColor: ColorRole = PressedOverlineColor
    val SelectedColor: ColorRole = ColorRole.Primary
    val SmallMediaHeight: Float = FloatUtils.toDp(56.0f)
    val SupportingTextColor: ColorRole = SelectedOverlineColor
    val SupportingTextTypography: TypographyRole = TypographyRole.BodyMedium
    val ThreeLineHeight: Float = FloatUtils.toDp(88.0f)
    val TrailingIconColor: ColorRole = SupportingTextColor
    val TrailingIconSize: Float = FloatUtils.toDp(24.0f)
    val TrailingTextColor: ColorRole = TrailingIconColor
    /**
     * Shares LabelSmall with the overline text.
     */
    val TrailingTextTypography: TypographyRole = OverlineTypography
    val TwoLineHeight: Float = FloatUtils.toDp(72.0f)
    val SelectedLabelColor: ColorRole = PressedLabelColor
}
