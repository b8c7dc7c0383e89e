/*
 * Alert token keys and sizes; the text colour aliases the error colour and the border shape
 * aliases the full shape.
 */
package unnamed

import androidx.compose.ui.unit.dp

object AlertTokens {
    val ErrorColorKey = ColorSchemeKeyTokens.Error
    val TextColorKey = ErrorColorKey
    val OnErrorColorKey = ColorSchemeKeyTokens.OnError
    val LabelTypography = TypographyKeyTokens.LabelSmall
    val FullShape = CornerShape.CornerFull
    val IconSize = 16.dp
    val BorderShape = FullShape
    val SmallSpacing = 6.dp
}
