/*
 * A tile that draws a full donut for an aggregation window and passes its destination to the
 * listener when tapped. All rendering happens in bindClickListener, so the tile stays empty until
 * a click listener is bound.
 */
package unnamed

import androidx.databinding.ViewDataBinding

data class EmptyTile(val contentTitle: TextResolver, val contentSubtitle: TextResolver?, val window: AggregationWindow, val destination: Destination) : BindingItem<EmptyTile, ItemBinding>() {
    override val viewHolderFactory: ItemFactory<EmptyTile, ItemBinding>
        get() = ProductDescriptor.factory

    /**
     * Returns the binding unchanged, because the content is set when the click listener is bound.
     */
    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        return binding
    }

    override fun bindClickListener(binding: ItemBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        binding.composeView.setContent {
            // A present subtitle is joined to the title with a space text; otherwise the title
            // alone is the label. The donut is greyed out while the window is inactive.
            AppTheme { BundleDonut(DonutProps(label = contentSubtitle?.let { ConcatenatedText(listOf(contentTitle, it), CharText(" ")) } ?: contentTitle, progress = 1.0f, isGreyedOut = !window.isActive(), onClick = { listener(destination, binding, position) })) }
        }
    }
}
