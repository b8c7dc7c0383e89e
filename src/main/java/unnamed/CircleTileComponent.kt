/*
 * Renders a clickable card tile holding one donut chart that shows a progress value with a title,
 * an optional subtitle and footer labels. The caller's values pass straight into
 * BundleDonutParams. The tile itself adds only the card shape, container color, padding, minimum
 * size and a low-progress tint.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun CircleTileComponent(
    contentTitle: SubscriptionLabel,
    contentSubtitle: SubscriptionLabel? = null,
    progress: Float,
    footer: SubscriptionLabel,
    footerSubtitle: SubscriptionLabel? = null,
    onClick: () -> Unit,
) {
    // The same Dimens.cornerRadius value also sets the column's top padding below.
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    val cardColors = CardDefaults.cardColors(
        containerColor = ThemeTokens.colors.containerColor,
    )

    Card(
        shape = shape,
        colors = cardColors,
    ) {
        // Card content is a column scope, so weight(1f) lets this column take the card's remaining
        // height. spacedBy with CenterVertically keeps itemSpacing between children and centers
        // them as a block.
        Column(
            modifier = Modifier
                .padding(
                    start = Dimens.tilePadding,
                    top = Dimens.cornerRadius,
                    end = Dimens.tilePadding,
                    bottom = Dimens.tilePadding,
                )
                .widthIn(min = Dimens.tileMinWidth)
                .heightIn(min = Dimens.tileMinHeight)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // isClickable is always true, and onClick is wrapped in a lambda that forwards the
            // tile's callback. Progress at or below 0.10 (for example 0.08) switches the tint to
            // the border color, while 0.11 leaves it null.
            BundleDonut(
                BundleDonutParams(
                    footer = footer,
                    progress = progress,
                    isClickable = true,
                    contentTitle = contentTitle,
                    contentSubtitle = contentSubtitle,
                    footerSubtitle = footerSubtitle,
                    // Tint the donut when almost nothing is left
                    tint = if (progress <= 0.10f) LocalExtendedColors.current.borderColor else null,
                    titleStyle = ThemeTokens.typography.bodyLargeMedium,
                    subtitleStyle = ThemeTokens.typography.bodyMedium,
                    footerStyle = AppTypography.getFootNoteSRegular(),
                    modifier = Modifier
                        .height(Dimens.donutSize)
                        .sizeIn(minWidth = Dimens.donutSize),
                    onClick = { onClick() },
                )
            )
        }
    }
}
