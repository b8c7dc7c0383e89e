package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle

/** What an expand button shows: its label, and the arrow beside it turned by [iconRotation]. */
data class ExpandButtonConfig(
    val text: String,
    @DrawableRes val iconRes: Int,
    val iconRotation: Float,
    val textStyle: TextStyle,
    val showIcon: Boolean,
    val iconModifier: Modifier,
    val enabled: Boolean,
    val textColor: Color,
)

/** The block an expand button sits in: the app's theme around its content. */
@Composable
fun ExpandButtonBlock(content: @Composable () -> Unit) {
    AppTheme(content = content)
}

/** A label with its arrow in the label's colour; a tap runs [onCLick] while the button is enabled. */
@Composable
fun ExpandMenuButton(config: ExpandButtonConfig, onCLick: () -> Unit) {
    Row(
        modifier = Modifier.clickable(enabled = config.enabled, onClick = onCLick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = config.text, style = config.textStyle.copy(color = config.textColor))
        if (config.showIcon) {
            Image(
                painter = painterResource(config.iconRes),
                contentDescription = null,
                modifier = config.iconModifier.rotate(config.iconRotation),
                colorFilter = ColorFilter.tint(config.textColor)
            )
        }
    }
}
