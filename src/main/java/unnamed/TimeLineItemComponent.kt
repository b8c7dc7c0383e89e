/*
 * Draws one timeline row: an optional tinted icon, a column of title, subtitle and optional size
 * lines that takes the spare width, and the cost text at the end. Every text passes through
 * textToString and is drawn in the theme content color. Which line shows the extra text depends on
 * the showIcon and showExtra flags together.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The default modifier adds top and bottom item padding; a modifier passed in replaces it, padding
 * included.
 */
@Composable
fun TimeLineItemComponent(
    extra: TextResolver?,
    title: TextResolver,
    subtitle: TextResolver,
    size: TextResolver,
    cost: TextResolver,
    showIcon: Boolean,
    @DrawableRes iconResource: Int,
    modifier: Modifier = Modifier.padding(top = Spacing.itemPadding, bottom = Spacing.itemPadding),
    showExtra: Boolean,
    showSize: Boolean,
    extraOpt: TextResolver? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.itemSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        if (showIcon) {
            // A null contentDescription leaves the icon out of accessibility announcements.
            Icon(
                painter = painterResource(id = iconResource),
                contentDescription = null,
                tint = AppTheme.colors.contentColor,
            )
        }
        // Weight 1f gives this column the leftover width, which pushes the cost text to the row's
        // end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            // With an icon the title stands alone even if showExtra is set; without one, showExtra
            // joins title A, extraOpt B and extra C as A B C.
            val label: String = when {
                showIcon -> {
                    textToString(title)
                }
                showExtra -> {
                    textToString(title) +
                            " " +
                            textToString(extraOpt) +
                            " " +
                            textToString(extra)
                }
                else -> {
                    textToString(title)
                }
            }
            Text(
                text = label,
                style = AppTheme.typography.titleStyle.copy(color = AppTheme.colors.contentColor),
            )
            Text(
                text = textToString(subtitle),
                style = AppTheme.typography.bodyStyle.copy(color = AppTheme.colors.contentColor),
            )
            if (showSize) {
                // Extra joins the size line only when both flags hold, so extra C and size S give
                // C, S; with an icon and showSize false, extra is not drawn.
                val sizeLabel: String =
                    if (showExtra && showIcon) {
                        textToString(extra) + ", " + textToString(size)
                    } else {
                        textToString(size)
                    }
                Text(
                    text = sizeLabel,
                    style = AppTheme.typography.bodyStyle.copy(color = AppTheme.colors.contentColor),
                )
            }
        }
        Text(
            text = textToString(cost),
            style = costTextStyle().copy(color = AppTheme.colors.contentColor),
        )
    }
}
