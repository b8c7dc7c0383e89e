/*
 * Draws one full-width row of a link list: an optional leading icon, a title with an optional
 * subtitle, and an optional trailing icon. The text column takes all the width that is left, so
 * the trailing icon sits at the row's end. Both texts come from TextResolver values resolved
 * against the current context, and both icons are tinted with the primary style's color.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun LinkListComponent(
    contentTitle: TextResolver,
    contentSubtitle: TextResolver? = null,
    primaryStyle: LinkTextStyle = LinkTextStyle.Primary,
    secondaryStyle: LinkTextStyle = LinkTextStyle.Secondary,
    iconRes: Int? = R.drawable.link_list_icon,
    modifier: Modifier = Modifier.padding(0.dp),
    isEnabled: Boolean = true,
    isVisible: Boolean = false,
    separatorRes: Int? = R.drawable.link_list_icon,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading icon appears only when isVisible is true and separatorRes is not null. By
        // default it uses the same drawable as the trailing icon.
        if (isVisible && separatorRes != null) {
            Icon(
                painter = painterResource(separatorRes),
                contentDescription = null,
                modifier = Modifier.width(Dimens.ICON_SIZE).height(Dimens.ICON_SIZE),
                tint = primaryStyle.color,
            )
            Spacer(modifier = Modifier.padding(start = Dimens.LARGE))
        }
        // weight(1f) gives the text column the width left over after the icons and spacers, which
        // pushes the trailing icon to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = contentTitle.resolve(LocalContext.current).toString(),
                style = primaryStyle.style,
            )
            // With no subtitle, neither the spacer nor the second text is added, so the title
            // stands alone.
            if (contentSubtitle != null) {
                Spacer(modifier = Modifier.padding(Dimens.XXSMALL))
                Text(
                    text = contentSubtitle.resolve(LocalContext.current).toString(),
                    style = secondaryStyle.style,
                )
            }
        }

        Spacer(modifier = Modifier.padding(start = Dimens.SMALL))

        // Here isEnabled only decides whether the trailing icon is drawn. With the defaults it is
        // shown using link_list_icon.
        if (isEnabled && iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.width(Dimens.ICON_SIZE).height(Dimens.ICON_SIZE),
                tint = primaryStyle.color,
            )
        }
    }
}
