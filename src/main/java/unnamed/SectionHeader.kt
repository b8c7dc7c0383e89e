/*
 * Composable row showing a section title, optionally followed by a clickable header icon. The
 * title text comes from contentTitle.label with the current Android context.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Text

@Composable
fun SectionHeaderComponent(
    contentTitle: ContentTitle,
    icon: Any? = null,
    style: TextStyle? = null,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no style given, falls back to the theme's header title style recolored with the
        // header content color.
        val textStyle = style ?: AppTheme.typography.headerTitle.copy(color = AppTheme.colors.headerContent)
        val context = LocalContext.current
        // weight(1f) gives the title all the width the icon leaves, which keeps the icon at the
        // row's end.
        Text(
            text = contentTitle.label(context).toString(),
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.textIconSpacing),
            style = textStyle
        )
        // Any non-null icon shows the same sectionHeaderIcon drawable. A click calls onClick, or
        // does nothing when onClick is null.
        if (icon != null) {
            val iconBitmap = painterResource(AppDrawables.sectionHeaderIcon)
            val iconStyle = AppTheme.colors.headerContent
            PainterIcon(
                iconBitmap, null, Modifier.clickable { onClick?.invoke() }, iconStyle
            )
        }
    }
}
