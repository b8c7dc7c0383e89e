/*
 * Composable row showing an icon, a title that takes the spare width and an optional trailing
 * subtitle, all tinted with the theme foreground colour.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

@Composable
fun ThuisProductView(
    productTitle: SubscriptionLabel,
    subtitle: SubscriptionLabel? = null,
    @DrawableRes imageResource: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative for accessibility services.
        Icon(
            painter = painterResource(imageResource),
            contentDescription = null,
            tint = AppTheme.colors.foreground,
        )
        // weight(1f) gives the title all the width left after the icon and subtitle, so the
        // subtitle stays at the end of the row.
        Text(
            text = productTitle.label(LocalContext.current).toString(),
            modifier = Modifier.weight(1f).padding(start = Dimens.horizontalPadding),
            style = AppTheme.typography.title.copy(color = AppTheme.colors.foreground),
        )
        // Keeps at least itemSpacing between title and subtitle; it is drawn even when the
        // subtitle is null.
        Spacer(modifier = Modifier.padding(start = Dimens.itemSpacing))
        subtitle?.let {
            Text(
                text = it.label(LocalContext.current).toString(),
                style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.foreground),
            )
        }
    }
}
