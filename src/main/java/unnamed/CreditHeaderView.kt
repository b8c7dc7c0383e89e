package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Stacks the title above an optional subtitle with item spacing between them; a null subtitle
 * emits no second Text.
 */
@Composable
fun CreditHeaderView(title: TextResolver, subtitle: TextResolver? = null) = Column(
    modifier = Modifier.padding(Dimens.contentPadding()),
    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing(), Alignment.Top)
) {
    Text(
        text = title.textToString(),
        color = AppTheme.colors.textPrimary,
        style = displayS
    )
    subtitle?.let {
        Text(
            text = subtitle.textToString(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyMedium
        )
    }
}
