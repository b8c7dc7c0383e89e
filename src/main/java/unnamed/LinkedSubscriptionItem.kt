package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** A text a linked-subscription row shows under its subtitle (the line's account or place). */
typealias Location = TextResolver

/**
 * What one linked-subscription row shows: the line's title and subtitle with its rate plan icon,
 * the date or error line of a deactivated line ([labelStartIcon]), the agreement ([endLabel]) and
 * the renewal date ([rightIcon]); a badge marks a line with an error.
 */
data class LabelValue(
    val title: TextResolver,
    val subtitle: TextResolver?,
    @param:DrawableRes val ratePlanIcon: Int? = null,
    val accountId: Location? = null,
    val ellipsis: Boolean = true,
    val isDeactivated: Boolean = false,
    val isBlocked: Boolean = false,
    val labelStartIcon: TextResolver? = null,
    val endLabel: TextResolver? = null,
    val hasBadge: Boolean = false,
    val showErrorBadge: Boolean = false,
    val rightIcon: TextResolver? = null,
)

/** Draws a [LabelValue]; deactivated and blocked lines are shown dimmed. */
@Composable
fun LinkedSubscriptionItem(value: LabelValue) {
    val context = LocalContext.current
    val overflow = if (value.ellipsis) TextOverflow.Ellipsis else TextOverflow.Clip
    val maxLines = if (value.ellipsis) 1 else Int.MAX_VALUE
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp).alpha(if (value.isDeactivated || value.isBlocked) 0.5f else 1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        value.ratePlanIcon?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(40.dp).padding(end = 8.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(text = value.title.label(context)?.toString().orEmpty(), style = AppTheme.typography.bodyMedium, maxLines = maxLines, overflow = overflow)
            listOfNotNull(value.subtitle, value.accountId, value.labelStartIcon, value.endLabel, value.rightIcon).forEach {
                Text(text = it.label(context)?.toString().orEmpty(), style = AppTheme.typography.subtitle, color = AppTheme.colors.secondaryText, maxLines = maxLines, overflow = overflow)
            }
        }
        if (value.hasBadge || value.showErrorBadge) {
            Box(modifier = Modifier.size(8.dp).background(AppTheme.colors.notification, CircleShape))
        }
    }
}

/** Creates the rows of [LinkedSubscriptionView] in the one-ComposeView row layout, under a view type of their own. */
object LinkedSubscriptionViewFactory : BindingViewHolderFactory<LinkedSubscriptionView, ItemBinding>({ inflater, parent, attach ->
    androidx.databinding.DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
})
