/*
 * Lays out a tinted drawable icon followed by text that fills the rest of the row, both vertically
 * centered. The default modifier adds vertical padding, and any modifier the caller passes
 * replaces it entirely.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
fun IconWithText(
    text: String,
    @DrawableRes iconRes: Int,
    tint: Color,
    modifier: Modifier = Modifier
        .padding(top = Dimens.verticalPadding, bottom = Dimens.verticalPadding),
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = tint,
        )

        // weight(1f) gives the text all the width left after the icon, so long text wraps instead
        // of pushing the icon out.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.iconTextSpacing),
            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface)
        )
    }
}
