/*
 * Binds a product row into the extras product type item. It sets a background from the selectable
 * and selected flags, the title and price, and an optional promotion text. A current label shows
 * for the current row, and the item shows either unique selling points or a description. Every tap
 * on the container passes the row data to the listener, whatever the row's flags.
 */
package mtm.feature.subscriptionchange

import android.view.LayoutInflater
import android.view.View

import androidx.databinding.ViewDataBinding

import unnamed.AmountLabel
import unnamed.BindingItem
import unnamed.ItemExtrasProductTypeBinding
import unnamed.ItemUniqueSellingPointBinding
import unnamed.ItemViewFactory
import unnamed.SelectionStyles
import unnamed.SubscriptionChangeDelegate
import unnamed.context
import unnamed.getDrawableCompat
import unnamed.setFormattedText
import unnamed.showIf
import unnamed.showOrHide

internal data class ExtrasProductType(
    val rowData: Row,
    val productPrice: AmountLabel?,
) : BindingItem<ExtrasProductType, ItemExtrasProductTypeBinding>() {
    private fun bindClick(
        listener: (Any, ViewDataBinding, Int) -> Unit,
        binding: ItemExtrasProductTypeBinding,
        position: Int,
        v: View
    ) {
        listener(rowData, binding, position)
    }

    /**
     * Returns true for any other ExtrasProductType, whatever its row or price, so content checks
     * never tell two such items apart.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return other is ExtrasProductType
    }

    override fun bindClickListener(
        binding: ItemExtrasProductTypeBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        binding.container.setOnClickListener {
            bindClick(listener, binding, position, it)
        }
    }

    override fun bindItem(binding: ItemExtrasProductTypeBinding, position: Int): ItemExtrasProductTypeBinding {
        with(binding) {
            with(binding.context) {
                root.setBackground(
                    getDrawableCompat(SelectionStyles.selectionColorOf(rowData.isSelectable, rowData.isSelected))
                )
                title.text = rowData.title.label(this)
                price.text = productPrice?.label(this)

                (rowData as? Row.ProductRow)?.let { row ->
                    (row.product.promotion?.text).takeUnless {
                        it?.isEmpty() ?: true
                    }?.let {
                        promotion.setVisibility(View.VISIBLE).also {
                            promotion.text = row.product.promotion?.text
                        }
                    }
                } ?: run {
                    promotion.setVisibility(View.GONE)
                }

                // The current label and its spacer are shown or hidden together, following
                // isCurrent.
                currentLabel.let { v ->
                    v.showIf(rowData.isCurrent)
                }
                space.let { s ->
                    s.showIf(rowData.isCurrent)
                }

                val row = rowData
                if (row is Row.ProductRow && row.product.uniqueSellingPoints.isNotEmpty()) {
                    description.setVisibility(View.GONE)
                    uniqueSellingPoints.let {
                        it.setVisibility(View.VISIBLE)
                        // Clearing first matters because the binding may be bound again; without
                        // it, three points bound twice would show six.
                        it.removeAllViews()
                    }
                    for (u in row.product.uniqueSellingPoints) {
                        // Each item is inflated without being attached, so the addView below adds
                        // it exactly once.
                        val item = ItemUniqueSellingPointBinding.inflate(
                            LayoutInflater.from(this),
                            uniqueSellingPoints,
                            false
                        )
                        item.text.text = u.text
                        item.icon.setImageDrawable(
                            getDrawableCompat(SelectionStyles.uniqueSellingPointIcon(u.icon))
                        )
                        uniqueSellingPoints.addView(item.root)
                    }
                } else {
                    // Without selling points, description visibility follows isDescriptionVisible,
                    // and its text is set even when it is hidden.
                    description.showOrHide(rowData.isDescriptionVisible).also {
                        description.setFormattedText(rowData.description)
                    }
                    uniqueSellingPoints.setVisibility(View.GONE)
                }
            }
            return this
        }
    }

    override val viewHolderFactory: ItemViewFactory<ExtrasProductType, ItemExtrasProductTypeBinding> get() =
        SubscriptionChangeDelegate
}
