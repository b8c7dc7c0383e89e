/*
 * A list item that shows a content label and a title, each resolved against the bound view's
 * context.
 */
package unnamed

/**
 * Because this is a data class, equality compares content and window.
 */
internal data class TextOnlyTile(
    private val content: SubscriptionLabel,
    override val window: AggregationWindow,
) : WindowedBindingItem<TextOnlyTile, TextOnlyTileBinding>(window = window) {

    /**
     * Packs title, subtitle and onSelected into a new AggregationWindow, with null in its third
     * slot.
     */
    constructor(
        title: SubscriptionLabel,
        subtitle: SubscriptionLabel?,
        content: SubscriptionLabel,
        onSelected: Destination?
    ) : this(
        content,
        window = AggregationWindow(title, subtitle, null, onSelected)
    )

    /**
     * Only the content and title text views are set.
     */
    override fun bindItem(binding: TextOnlyTileBinding, position: Int): TextOnlyTileBinding {
        binding.root.context.let { ctx ->
            binding.contentText.text = content.label(ctx)
            binding.titleText.text = window.titleLabel().label(ctx)
        }

        return binding
    }

    override val viewHolderFactory: ItemFactory<TextOnlyTile, TextOnlyTileBinding> get() {
        return TextOnlyTileFactory.instance
    }
}
