/*
 * Button design tokens: a 40 dp height, full-corner shape, label style, 1 dp border and 18 dp
 * icon, plus colors. Most colors are aliases of fields declared above them; errorColor, for
 * instance, resolves through iconDisabledColor, checkedIconColor, iconColor, disabledBorderColor,
 * focusColor, hoverColor and activeColor to ColorToken.Primary.
 */
package unnamed

object ButtonDefaults {
    val containerHeight = DpUnit.of(40.0f)
    val containerShape = ShapeToken.CornerFull
    val onSurfaceColor = ColorToken.OnSurface
    val disabledLabelColor = onSurfaceColor
    val primaryColor = ColorToken.Primary
    val activeColor = primaryColor
    val hoverColor = activeColor
    val outlineColor = ColorToken.Outline
    val focusColor = hoverColor
    val labelTextStyle = TypographyToken.LabelLarge
    val borderColor = outlineColor
    val borderWidth = DpUnit.of(1.0f)
    val disabledBorderColor = focusColor
    val selectedBorderColor = borderColor
    val disabledContentColor = disabledLabelColor
    val iconColor = disabledBorderColor
    val checkedIconColor = iconColor
    val iconDisabledColor = checkedIconColor
    val iconSize = DpUnit.of(18.0f)
    val errorColor = iconDisabledColor
}
