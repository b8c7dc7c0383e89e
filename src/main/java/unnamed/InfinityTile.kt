/*
 * Shows an aggregation window as a tile holding a donut chart in Compose, with isUnlimited set and
 * scaled by the window, dimmed while the window is inactive. bindClickListener builds the donut
 * content and routes its clicks to the listener. bindItem only sets the container's opacity.
 */
package unnamed

import androidx.databinding.ViewDataBinding

data class InfinityTile(
    override val window: AggregationWindow,
    val animationFileName: String
) : WindowedBindingItem<InfinityTile, InfinityTileBinding>(window) {

    override fun bindClickListener(
        binding: InfinityTileBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        // The donut is only set up here, together with its click handler, which passes the tile,
        // the binding and the position.
        binding.composeView.setContent {
            AppTheme {
                BundleDonut(
                    DonutProps(
                        isUnlimited = true,
                        scale = window.scale(),
                        clickable = true,
                        onClick = {
                            listener.invoke(this@InfinityTile, binding, position)
                        },
                    )
                )
            }
        }
    }

    override fun bindItem(binding: InfinityTileBinding, position: Int): InfinityTileBinding {
        // Active windows show at full opacity and inactive ones at half (0.5).
        binding.apply { tileContainer.alpha = if(window.isActive()) 1.0f else 0.5f }
        return binding
    }

    /**
     * The getter hands back the InfinityTileFactory object on every call.
     */
    override val viewHolderFactory: BindingViewHolderFactory<InfinityTile, InfinityTileBinding> get() = InfinityTileFactory
}
