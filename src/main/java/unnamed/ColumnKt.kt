/*
 * Draws a themed column that wraps caller content as one piece of a grouped list, where the
 * position decides which corners are rounded by spacing and whether a divider follows. Top and
 * Center add a divider below the content, Bottom does not, and Only rounds every corner. For Only,
 * horizontalAlignment switches to a bordered style whose fill and border colour come from the two
 * private helpers; otherwise the fill is either the selected background or the surface. Any other
 * position draws nothing.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun ColumnViewModel(
    modifier: Modifier,
    spacing: Dp = Dimens.Default,
    content: @Composable ColumnScope.() -> Unit,
    listPosition: ListPosition = ListPosition.Center,
    horizontalAlignment: Boolean = false,
    bold: Boolean = false,
    enabled: Boolean = false,
    flag: Boolean = false
) {
    AppTheme {
        when (listPosition) {
            ListPosition.Top -> {
                // Only the top corners round, and clipping before the background keeps the content
                // inside those corners.
                val shape = RoundedCornerShape(topStart = spacing, topEnd = spacing)
                Column(modifier.clip(shape).background(MaterialTheme.colorScheme.surface, shape)) {
                    content()
                    HorizontalDivider()
                }
            }
            ListPosition.Center -> {
                Column(modifier.background(MaterialTheme.colorScheme.surface)) {
                    content()
                    HorizontalDivider()
                }
            }
            ListPosition.Bottom -> {
                // This mirrors Top: only the bottom corners round, and no divider is drawn after
                // this last piece.
                val shape = RoundedCornerShape(bottomEnd = spacing, bottomStart = spacing)
                Column(modifier.clip(shape).background(MaterialTheme.colorScheme.surface, shape)) {
                    content()
                }
            }
            ListPosition.Only -> {
                // Rounded on all sides, either bordered or clipped to the shape
                val shape = RoundedCornerShape(spacing)
                // In the bordered style, bold picks the thicker border and, like flag, the accent
                // colour, while enabled outranks flag when choosing the fill.
                val columnModifier = if (horizontalAlignment) {
                    modifier
                        .background(backgroundColor(enabled, flag), shape)
                        .border(if (bold) Dimens.BorderThick else Dimens.BorderThin, borderColor(bold, flag), shape)
                } else {
                    val color = if (enabled) {
                        LocalAppColors.current.selectedBackground
                    } else {
                        MaterialTheme.colorScheme.surface
                    }
                    // The background is drawn in the shape first, then the clip keeps the content
                    // within the same rounded outline.
                    modifier.background(color, shape).clip(shape)
                }
                Column(columnModifier) {
                    content()
                }
            }
            else -> {}
        }
    }
}

/**
 * Fill of a bordered column: the selected background when enabled, the highlight when flagged,
 * else the surface.
 */
@Composable
private fun backgroundColor(enabled: Boolean, flag: Boolean): Color = when {
    enabled -> LocalAppColors.current.selectedBackground
    flag -> LocalAppColors.current.highlight
    else -> MaterialTheme.colorScheme.surface
}

/** Border of a bordered column: the accent when bold or flagged, else the divider colour. */
@Composable
private fun borderColor(bold: Boolean, flag: Boolean): Color =
    if (bold || flag) LocalAppColors.current.accent else LocalAppColors.current.divider
