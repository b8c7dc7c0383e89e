/*
 * Lays out the usage card in a column with horizontal padding and a fixed gap between items,
 * packed to the top. Each non-null resolver is turned into text against the current context, and a
 * null one adds no item, so it leaves no empty gap.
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

/**
 * The usage card's texts: the title, the message under it and the usage figure ([codeText]) last;
 * a null text is left out.
 */
@Composable
fun UsageStatusContent(title: TextResolver?, text: TextResolver?, codeText: TextResolver?) = Column(
    modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.Top)
) {
    val context = LocalContext.current
    title?.let { Text(text = it.label(context).toString(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title) }
    text?.let { Text(text = it.label(context).toString(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.bodyMedium) }
    // The figure takes the display style instead of the theme typography used by the two lines
    // above.
    codeText?.let { Text(text = it.label(context).toString(), color = AppTheme.colors.textPrimary, style = AppTypography.displayS) }
}
