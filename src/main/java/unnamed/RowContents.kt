package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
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

/**
 * A row's top padding: the first row of a group (Top or Only) is set off by [spacing], the others
 * follow on without a gap.
 */
fun topPaddingFor(listPosition: ListPosition, spacing: Dp): Dp = when (listPosition) {
    ListPosition.Top, ListPosition.Only -> spacing
    else -> 0.dp
}

/** A title over its subtitle, with an optional hint under them. */
@Composable
fun TitleWithSubtitle(title: TextResolver, subtitle: TextResolver, hint: TextResolver?) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing()),
    ) {
        Text(text = title.label(context).toString(), color = AppTheme.colors.textPrimary, style = AppTypography.bodyMediumMedium)
        Text(text = subtitle.label(context).toString(), color = AppTheme.colors.textPrimary, style = AppTypography.displayXS)
        hint?.let {
            Text(text = it.label(context).toString(), color = AppTheme.colors.secondaryText, style = AppTypography.footNoteSRegular)
        }
    }
}

/**
 * Two options side by side, the selected one highlighted, each with an optional icon; tapping an
 * option hands it to [onSelect].
 */
@Composable
fun SegmentedControl(
    option1: TextResolver,
    option2: TextResolver,
    selectedOption: TextResolver,
    icon1: Int? = null,
    icon2: Int? = null,
    onSelect: (TextResolver) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding())) {
        SegmentedOption(option1, icon1, option1 == selectedOption, onSelect)
        SegmentedOption(option2, icon2, option2 == selectedOption, onSelect)
    }
}

@Composable
private fun RowScope.SegmentedOption(option: TextResolver, icon: Int?, isSelected: Boolean, onSelect: (TextResolver) -> Unit) {
    Row(
        modifier = Modifier
            .weight(1f)
            .background(if (isSelected) AppTheme.colors.primary else AppTheme.colors.surface)
            .clickable { onSelect(option) }
            .padding(Dimens.itemSpacing()),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing(), Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { Image(painter = painterResource(it), contentDescription = null) }
        Text(
            text = option.label(LocalContext.current).toString(),
            color = if (isSelected) AppTheme.colors.onPrimary else AppTheme.colors.textPrimary,
            style = AppTypography.bodyMediumMedium,
        )
    }
}
