package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/** The texts of a usage summary panel: the amount left with its label, its status line and its zones. */
object SummaryTexts {
    /** An amount in KB, formatted as data. */
    fun amount(kb: Int): SubscriptionLabel = CharText(TextFactory.formatData(kb))

    fun label(): SubscriptionLabel = ErrorResult(LabelKeys.remaining)

    /** The panel's title, in the colour of how much is used, or greyed out when not active. */
    fun status(isActive: Boolean, percentage: Int, isUnlimited: Boolean): SubscriptionLabel = StyledText(
        ResourceText(if (isUnlimited) StringIds.unlimitedTitle else LabelKeys.data_title),
        percentageColorRes(percentage, isActive),
    )

    /** The zones the panel covers, with the multi-zone wording when [useMultiZone]. */
    fun zones(useMultiZone: Boolean, zones: List<String>): SubscriptionLabel = zones.buildZoneLabel(useMultiZone)
}

/** The text style of a list row. */
enum class ItemStyle {
    Default,
}

/** A line under the usage header, such as the number and zone the usage is for; it spans [columnSpan] grid columns (-1 for all). */
data class UsageItem(
    val subtitle: SubscriptionLabel,
    val style: ItemStyle,
    val columnSpan: Int,
) : OverviewRow<UsageItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Text(
            subtitle.label(LocalContext.current)?.toString().orEmpty(),
            Modifier.fillMaxWidth().padding(Dimens.contentPadding),
            style = when (style) {
                ItemStyle.Default -> AppTheme.typography.body
            },
        )
    }
}

fun createUsageItem(subtitle: SubscriptionLabel, style: ItemStyle = ItemStyle.Default, columnSpan: Int = -1): BindingItem<*, *> =
    UsageItem(subtitle, style, columnSpan)
