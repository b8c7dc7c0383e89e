/*
 * Presents one roaming bundle as a list row drawn in Compose inside a data-binding host. The row
 * content and its click handling are both set up in bindClickListener, which passes the bundle,
 * binding and position to the supplied listener, while bindItem returns the binding untouched.
 * Diffing compares only the bundle, so a change to just the view model, selection or position
 * counts as the same content.
 */
package unnamed

import androidx.databinding.ViewDataBinding
import androidx.compose.ui.Modifier

data class RoamingBundleItem(
        val bundle: RoamingBundle,
        val itemProductViewModel: ItemProductViewModel,
        private val selected: Boolean,
        val positionFromIndices: ListItemPosition? = null,
) : BindingItem<RoamingBundleItem, ItemBinding>() {

    private val diffCallback = BundleFactory.itemFactory

    override fun isContentSame(other: BindingItem<*, *>) =
            other is RoamingBundleItem && bundle == other.bundle

    override fun bindClickListener(binding: ItemBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        binding.composeView.setContent {
            AppTheme {
                // With no position given, the row is drawn as ListItemPosition.Top.
                ColumnViewModel(Modifier, Dimens.l, {
                    ProductItemView(ProductText(itemProductViewModel.title),
                            ProductText(itemProductViewModel.description),
                            ProductText(itemProductViewModel.validityText.label(binding.context)),
                            {
                                // An inactive item forwards nothing and clears the root view's
                                // click listener.
                                if (itemProductViewModel.isActive) {
                                    listener(bundle, binding, position)
                                } else {
                                    binding.root.setOnClickListener(null)
                                }
                            },
                            {
                                // A listener on the view model takes priority over the supplied
                                // listener, even when the item is inactive.
                                if (itemProductViewModel.onClickListener != null) {
                                    itemProductViewModel.onClickListener?.onClick(binding.root)
                                } else if (itemProductViewModel.isActive) {
                                    listener(bundle, binding, position)
                                } else {
                                    binding.root.setOnClickListener(null)
                                }
                            },
                            ProductText(itemProductViewModel.priceDif.label(binding.context)),
                            itemProductViewModel.discountPercentage
                            )
                }, positionFromIndices ?: ListItemPosition.Top)
            }
        }
    }

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        return binding
    }

    override val viewHolderFactory get() = diffCallback
}
