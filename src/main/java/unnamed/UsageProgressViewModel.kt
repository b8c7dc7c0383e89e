package unnamed

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.databinding.DataBindingUtil

/**
 * A dashboard tile with a usage bar: the window's title, [value] followed by [label] (such as
 * "250 / 1000 MB"), and a bar filled to [percentage] (0 to 100) in [color]; a non-zero
 * [secondaryPercentage] adds a second bar under it. A tap on a tile whose window leads somewhere
 * goes to the window's destination.
 */
data class UsageProgressViewModel(
    val value: TextResolver,
    val label: TextResolver,
    val percentage: Number,
    @ColorRes val color: Int,
    override val window: AggregationWindow,
    val secondaryPercentage: Number = 0,
) : WindowedBindingItem<UsageProgressViewModel, ItemBinding>(window) {

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent {
            AppTheme {
                val context = LocalContext.current
                // Inactive windows are drawn at half opacity, like the other tiles.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.contentPadding)
                        .alpha(if (window.isActive()) 1.0f else 0.5f),
                    verticalArrangement = Arrangement.spacedBy(Dimens.SMALL),
                ) {
                    Text(window.titleLabel().label(context)?.toString().orEmpty(), style = AppTheme.typography.title)
                    window.subtitle?.let { Text(it.label(context)?.toString().orEmpty(), style = AppTheme.typography.subtitle) }
                    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.XSMALL)) {
                        Text(value.label(context)?.toString().orEmpty(), style = AppTheme.typography.title)
                        Text(label.label(context)?.toString().orEmpty(), style = AppTheme.typography.body)
                    }
                    LinearProgressIndicator(
                        progress = { (percentage.toFloat() / 100f).coerceIn(0f, 1f) },
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(color),
                    )
                    if (secondaryPercentage.toFloat() > 0f) {
                        LinearProgressIndicator(
                            progress = { (secondaryPercentage.toFloat() / 100f).coerceIn(0f, 1f) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    window.footer?.let { footer -> Text(footer.label.label(context)?.toString().orEmpty(), style = AppTheme.typography.subtitle) }
                    window.button?.Content()
                }
            }
        }
        return binding
    }

    override val viewHolderFactory: BindingViewHolderFactory<UsageProgressViewModel, ItemBinding>
        get() = UsageProgressTileFactory
}

/** Creates the usage bar tiles in the empty tile's one-ComposeView layout, under a view type of their own. */
object UsageProgressTileFactory : BindingViewHolderFactory<UsageProgressViewModel, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, DashboardLayoutIds.item_no_bundle_tile, parent, attach)
})
