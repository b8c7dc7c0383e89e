package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.databinding.DataBindingUtil

/**
 * A thin line between the rows of a list, drawn in the one-ComposeView row layout. All dividers
 * are alike.
 */
class DividerItem : BindingItem<DividerItem, ItemBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<DividerItem, ItemBinding> get() = factory

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent {
            HorizontalDivider()
        }
        return binding
    }

    override fun equals(other: Any?): Boolean = other is DividerItem

    override fun hashCode(): Int = DividerItem::class.hashCode()

    private companion object {
        val factory = BindingViewHolderFactory<DividerItem, ItemBinding>({ inflater, parent, attach ->
            DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
        })
    }
}
