/*
 * Draws a full-width header inside AppTheme, with a row holding the title and, when an icon
 * resource is given, an icon next to it, and the sub-text below that row. Both texts are turned
 * into strings with textToString and drawn in the theme's onSurface colour. The title uses the h6
 * style and the sub-text uses body2.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun SubscriptionSettingHeaderComponent(
    modifier: Modifier,
    title: TextResolver,
    subText: TextResolver,
    @DrawableRes icon: Int? = null
) {
    AppTheme {
        // The sectionSpacing gap goes between the title row and the sub-text, with both aligned to
        // the start edge.
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = textToString(title),
                    style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.onSurface),
                )
                // A null icon leaves only the title in the row. The icon has no content
                // description, so accessibility services treat it as decorative.
                icon?.let {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        tint = LocalAppColors.current.iconTint
                    )
                }
            }
            Text(
                text = textToString(subText),
                style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface)
            )

        }
    }
}
