package unnamed

import androidx.databinding.ViewDataBinding

data class InfinityTile(
    override val window: AggregationWindow,
    val animationFileName: String
) : WindowedBindingItem<InfinityTile, InfinityTileBinding>(window) {

    override fun bindClickListener(
        binding: InfinityTileBinding,
        listener: Function3<Any?, ViewDataBinding, Int, Unit>,
        position: Int
    ) {
        // The donut is only set up here, together with its click handler, which passes getModel(),
        // the binding and the position.
        binding.composeView.setContent {
            ThemedCompose {
                BundleDonut(
                    BundleConfig(
                        scale = window.scale(),
                        clickable = true,
                        onInfinityClick = {
                            listener.invoke(this.getModel(), binding, position)
                        },
                    )
                )
            }
        }
    }

    override fun bindItem(binding: InfinityTileBinding, position: Int): InfinityTileBinding {
        // Inactive windows are drawn at half opacity.
        binding.apply { tileContainer.alpha = if(window.isActive()) 1.0f else 0.5f }
        return binding
    }

    override val viewHolderFactory: ItemFactory3<InfinityTile, InfinityTileBinding> get() = InfinityTileFactory
}
