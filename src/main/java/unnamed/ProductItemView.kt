package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/** One text line of a product row; a null or empty text leaves the line out. */
data class ProductText(val text: CharSequence?)

/**
 * A product row (a roaming bundle): title, description and validity on the left, the discount and
 * price on the right. A tap on the row calls onClick; a tap on the description calls
 * onDescriptionClick (the description may hold a link).
 */
@Composable
fun ProductItemView(
    title: ProductText,
    description: ProductText,
    validity: ProductText,
    onClick: () -> Unit,
    onDescriptionClick: () -> Unit,
    price: ProductText,
    discountPercentage: SubscriptionLabel?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title.text?.toString().orEmpty(),
                style = AppTheme.typography.title.copy(color = AppTheme.colors.foreground),
            )
            description.text?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it.toString(),
                    modifier = Modifier.clickable(onClick = onDescriptionClick),
                    style = AppTheme.typography.body.copy(color = AppTheme.colors.foreground),
                )
            }
            validity.text?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it.toString(),
                    style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.secondaryText),
                )
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            discountPercentage?.label(LocalContext.current)?.let {
                Text(
                    text = it.toString(),
                    style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.accent),
                )
            }
            Text(
                text = price.text?.toString().orEmpty(),
                style = AppTheme.typography.title.copy(color = AppTheme.colors.foreground),
            )
        }
    }
}
