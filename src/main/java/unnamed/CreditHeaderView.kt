/*
 * Renders a padded vertical header with a display-style title and an optional body-style subtitle,
 * each resolved to a string through the current Android context. Spacing between items comes from
 * the column arrangement.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun CreditHeaderView(title: TextResolver, subtitle: TextResolver? = null) = Column(
    modifier = Modifier.padding(Dimens.contentPadding()),
    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing(), Alignment.Top)
) {
    Text(
        text = title.label(LocalContext.current).toString(),
        color = AppTheme.colors.textPrimary,
        style = AppTypography.displayS
    )
    // A null subtitle emits no second Text, so the item spacing never shows below the title alone.
    subtitle?.let {
        Text(
            text = subtitle.label(LocalContext.current).toString(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyMedium
        )
    }
}
