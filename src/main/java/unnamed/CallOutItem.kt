package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** An icon of a callout: its drawable and the colour it is tinted with. */
data class CallOutIcon(@DrawableRes val iconRes: Int, val tint: Color)

/** The location callout names its icon a tinted icon. */
typealias TintedIcon = CallOutIcon

/**
 * What a callout card shows (see [ComponentCallout]): an optional leading icon and title, a message
 * of which [highlightedText] may be shown as a link, an optional action text with its icon, and a
 * close icon when it is dismissible. Colours left null take the theme's.
 */
data class CallOutItem(
    val title: TextResolver? = null,
    val message: TextResolver? = null,
    val leadingIcon: CallOutIcon? = null,
    val modifier: Modifier = Modifier,
    val topPadding: Dp = 0.dp,
    val backgroundColor: Color? = null,
    val titleColor: Color? = null,
    val messageColor: Color? = null,
    val isDismissible: Boolean = false,
    val highlightedText: TextResolver? = null,
    val actionText: TextResolver? = null,
    val actionIcon: CallOutIcon? = null,
    val hasAction: Boolean = actionText != null,
    /** The colours of the callout's kind, where the item sets none of its own. */
    val style: StyleRef? = null,
)
