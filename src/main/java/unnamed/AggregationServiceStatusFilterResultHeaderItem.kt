package unnamed

import androidx.annotation.ColorRes
import androidx.databinding.ViewDataBinding

/**
 * The header above a filtered bundle list: the aggregated amount ([value]) with its [label] in a
 * donut whose ring is filled to [progress] percent in [color], for the tile of its [window]. A
 * header that is not [enabled] is drawn greyed out; a tap hands on the window's destination, as
 * the other windowed items do.
 */
data class AggregationServiceStatusFilterResultHeaderItem(
    val value: TextResolver,
    val label: TextResolver,
    override val window: AggregationWindow,
    @param:ColorRes val color: Int,
    val progress: Int,
    val enabled: Boolean,
) : WindowedBindingItem<AggregationServiceStatusFilterResultHeaderItem, InfinityTileBinding>(window) {

    override fun bindClickListener(
        binding: InfinityTileBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        binding.composeView.setContent {
            AppTheme {
                BundleDonut(
                    DonutProps(
                        label = ConcatenatedText(listOf(value, label), CharText("\n")),
                        progress = progress.coerceIn(0, 100) / 100f,
                        progressColor = color,
                        isGreyedOut = !enabled,
                        scale = window.scale(),
                        clickable = window.isActive(),
                        onClick = { windowConfig?.let { listener.invoke(it, binding, position) } },
                    )
                )
            }
        }
    }

    override fun bindItem(binding: InfinityTileBinding, position: Int): InfinityTileBinding {
        binding.tileContainer.alpha = if (enabled) 1.0f else 0.5f
        return binding
    }

    override val viewHolderFactory: BindingViewHolderFactory<AggregationServiceStatusFilterResultHeaderItem, InfinityTileBinding>
        get() = AggregationHeaderFactory
}

/** The aggregation header is drawn in the same Compose container as the infinity tile. */
object AggregationHeaderFactory : BindingViewHolderFactory<AggregationServiceStatusFilterResultHeaderItem, InfinityTileBinding>(DashboardLayoutIds.infinity_tile)
