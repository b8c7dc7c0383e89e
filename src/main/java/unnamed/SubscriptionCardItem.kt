package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

/**
 * The card of one subscription on the overview: its name or number as [title], the plan as
 * [subtitle], the number as [description] and, abroad, where the user is. A tap opens the
 * subscription ([onClick]); [analyticsEntry] describes the card to analytics.
 */
data class SubscriptionCardItem(
    val title: TextValue,
    val contractType: ContractType,
    val onClick: OpenSubscription,
    val isHighlighted: Boolean,
    val subtitle: TextValue?,
    val description: TextValue?,
    val locationInfo: LocationInfo?,
    val analyticsEntry: Analytics.SubscriptionType.Subscriptions.Entry?,
    val showEditName: Boolean,
    val cornerRadius: Dp,
    val position: ListItemPosition = ListItemPosition.Only,
) : OverviewRow<SubscriptionCardItem>() {

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        val context = LocalContext.current
        Column(
            Modifier.fillMaxWidth()
                .clickable { onClick(this.onClick) }
                .padding(horizontal = Spacing.horizontal, vertical = Spacing.vertical)
        ) {
            listOfNotNull(title, subtitle, description, locationInfo?.country).forEach { text ->
                text.label(context)?.let { Text(it.toString()) }
            }
        }
    }
}
