package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/** A text button at the foot of a dashboard tile, with an icon (a drawable resource) after its text. */
data class ButtonItem(
    val text: SubscriptionLabel,
    val endIcon: Int,
) {
    @Composable
    fun Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.XSMALL), verticalAlignment = Alignment.CenterVertically) {
            Text(text.label(LocalContext.current)?.toString().orEmpty(), style = AppTheme.typography.body)
            Icon(painterResource(endIcon), contentDescription = null)
        }
    }
}
