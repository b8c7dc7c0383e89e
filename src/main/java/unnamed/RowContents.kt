package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * A key on the left and its value on the right, as KeyValueRow shows them.
 */
@Composable
fun KeyValueContent(keyText: TextResolver, valueText: TextResolver) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding()),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text = keyText.label(context).toString(), color = AppTheme.colors.textPrimary, style = AppTypography.bodyMedium)
        Text(text = valueText.label(context).toString(), color = AppTheme.colors.textPrimary, style = AppTypography.bodyMediumMedium)
    }
}

/**
 * The style of a LimitedRow: an active bundle reads in the text colours, an inactive one greyed.
 */
enum class LimitedRowStyles {
    ACTIVE, INACTIVE;

    val amountColor: Color
        @Composable get() = if (this == ACTIVE) AppTheme.colors.textPrimary else AppTheme.colors.secondaryText

    val textColor: Color
        @Composable get() = AppTheme.colors.secondaryText

    companion object {
        fun of(isActive: Boolean): LimitedRowStyles = if (isActive) ACTIVE else INACTIVE
    }
}

/**
 * The amount above the bundle's name and validity; a further note, when given, comes last.
 */
@Composable
fun LimitedRowContent(
    amount: TextResolver,
    title: TextResolver,
    subtitle: TextResolver,
    isDisabled: Boolean,
    further: TextResolver?,
    style: LimitedRowStyles,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing()),
    ) {
        Text(text = amount.label(context).toString(), color = style.amountColor, style = AppTypography.displayXS)
        Text(
            text = title.label(context).toString(),
            color = if (isDisabled) AppTheme.colors.secondaryText else AppTheme.colors.textPrimary,
            style = AppTypography.bodyMediumMedium,
        )
        Text(text = subtitle.label(context).toString(), color = style.textColor, style = AppTypography.bodyMedium)
        further?.let {
            Text(text = it.label(context).toString(), color = style.textColor, style = AppTypography.footNoteSRegular)
        }
    }
}

/**
 * The credit's label and its amount, side by side in the credit row; tapping either runs onClick.
 */
@Composable
fun CreditComponent(amount: TextResolver, label: String, onClick: () -> Unit) {
    Text(
        text = label,
        color = AppTheme.colors.textPrimary,
        style = AppTypography.bodyMedium,
        modifier = Modifier.clickable(onClick = onClick),
    )
    Text(
        text = amount.label(LocalContext.current).toString(),
        color = AppTheme.colors.textPrimary,
        style = AppTypography.bodyMediumMedium,
        modifier = Modifier.clickable(onClick = onClick),
    )
}
