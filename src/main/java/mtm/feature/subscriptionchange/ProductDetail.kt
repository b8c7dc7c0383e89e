/*
 * Binds one product or filter row into a list item. The background and title style come from the
 * row's current and selected flags, and all text is colored with the appearance's primary color.
 * Price, original price, radio button, USP list and description are shown or hidden on each bind,
 * so a reused binding does not keep the previous row's visibility. Clicks are wired only for
 * selectable rows. isContentSame lets the list treat two items as the same row by product code or
 * filter title.
 */
package mtm.feature.subscriptionchange

import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import unnamed.BindingItem
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import unnamed.ItemFactory
import unnamed.OptionBinding
import unnamed.Product
import unnamed.ProductDetailBinding
import unnamed.SubscriptionChangeInitialState
import unnamed.R
import unnamed.RadioButtonAppearance
import unnamed.SelectionStyles
import unnamed.SubscriptionLabel
import unnamed.applyText
import unnamed.context
import unnamed.visibleIf

internal data class ProductDetail(
    val rowData: Row,
    val productPrice: SubscriptionLabel?,
    val originalPrice: SubscriptionLabel?,
    val appearance: RadioButtonAppearance,
    val promotionContent: SubscriptionLabel? = null,
    val promotionDuration: SubscriptionLabel? = null,
) : BindingItem<ProductDetail, ProductDetailBinding>() {

    override fun bindItem(binding: ProductDetailBinding, position: Int): ProductDetailBinding {
        val backgroundColor = ContextCompat.getDrawable(
            binding.context,
            SelectionStyles.backgroundFor(rowData.isCurrent, rowData.isSelected),
        )
        binding.root.background = backgroundColor

        // The selected row's title stands out.
        if (rowData.isSelected) {
            TextViewCompat.setTextAppearance(binding.title, R.style.ProductTitleEmphasized)
        } else {
            TextViewCompat.setTextAppearance(binding.title, R.style.ProductTitle)
        }

        // This one color is reused below for the title, both prices, the description and every USP
        // label.
        val color = ContextCompat.getColor(
            binding.context,
            appearance.colorScheme.primaryColor(),
        )

        val title = binding.title
        title.setTextColor(color)
        title.applyText(rowData.title)

        val promotion = binding.originalPrice
        // When an original price is present, it is formatted with the promotion duration.
        // Otherwise the view is hidden and its text cleared, so a recycled view shows no stale
        // price.
        if (originalPrice != null) {
            promotion.run {
                isVisible = true
                setTextColor(color)
                applyText(RowFactory.formatter().formatPrice(originalPrice, promotionDuration))
            }
        } else {
            promotion.run {
                isVisible = false
                text = null
            }
        }

        val price = binding.price
        // The price formatter is given the secondary color and whether a promotion duration
        // exists. The binding's price-hidden flag and the divider follow the same branch, so they
        // stay in step with the price view.
        if (productPrice != null) {
            price.applyText(
                RowFactory.formatter().formatDefault(
                    productPrice,
                    appearance.colorScheme.secondaryColor(),
                    false,
                    promotionDuration != null,
                ),
            )
            price.run {
                setTextColor(color)
                isVisible = true
            }
            binding.setPriceHidden(false)
            binding.priceDivider.isGone = false
        } else {
            price.run {
                text = null
                isVisible = false
            }
            binding.setPriceHidden(true)
            binding.priceDivider.isGone = true
        }

        if (rowData.isSelectable) {
            binding.radioButton.isGone = false
            // A selectable row's radio button stays visible but is enabled only while the row is
            // selected, so unselected rows show it disabled.
            binding.radioButton.isEnabled = rowData.isSelected
            binding.radioDivider.isGone = false
        } else {
            binding.radioButton.isGone = true
            binding.radioDivider.isGone = true
        }

        val descriptions = binding.description
        // A product row with unique selling points shows them as inflated option views instead of
        // the description. Filter rows, and product rows with an empty USP list, fall through to
        // the description branch.
        val rowProductData = rowData as? Row.ProductRow
        if (rowProductData != null && rowProductData.product.uniqueSellingPoints.isNotEmpty()) {
            descriptions.isGone = true
            binding.uspContainer.run {
                isGone = false
                // Clearing first keeps USP views from piling up when the same binding is bound to
                // a row again.
                removeAllViews()
                rowProductData.product.uniqueSellingPoints.forEach { usp ->
                    val optionView = OptionBinding.inflate(LayoutInflater.from(binding.context), this, false)
                    optionView.icon.setImageDrawable(
                        ContextCompat.getDrawable(binding.context, SelectionStyles.iconFor(usp.icon)),
                    )
                    optionView.label.text = usp.text
                    optionView.label.setTextColor(color)
                    addView(optionView.root)
                }
            }
        } else {
            descriptions.run {
                visibleIf(rowData.isDescriptionVisible)
                applyText(rowData.description)
                setTextColor(color)
            }
            binding.uspContainer.isGone = true

            // This runs after visibleIf, so it overrides it: a product row with an empty name
            // never shows its description.
            rowData.isDescriptionVisible.let { show ->
                if (show && rowProductData != null && rowProductData.product.name.isEmpty()) {
                    descriptions.isGone = true
                }
            }
        }

        return binding
    }

    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        // Product rows match through isSameProduct and filter rows by title. Any other pairing,
        // including a product row against a filter row, never counts as the same content.
        if (other !is ProductDetail) return false
        val row = rowData
        return when {
            row is Row.ProductRow && other.rowData is Row.ProductRow -> row.product.isSameProduct(other.rowData.product)
            row is Row.FilterRow && other.rowData is Row.FilterRow -> row.title == other.rowData.title
            else -> false
        }
    }

    override fun bindClickListener(
        binding: ProductDetailBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        // Non-selectable rows get a null listener, so a recycled view drops the click handler left
        // by an earlier selectable row.
        if (rowData.isSelectable) {
            binding.container.setOnClickListener { listener(rowData, binding, position) }
        } else {
            binding.container.setOnClickListener(null)
        }
    }

    /**
     * Two offers of the same product code count as the same product even when other fields
     * differ.
     */
    private fun Product.isSameProduct(other: Product): Boolean {
        // An empty code never matches by code alone. Two products with empty codes, like those
        // from createPlaceholderProduct, are the same only if they are fully equal.
        val thisProduct = this
        val otherProduct = other
        return thisProduct == otherProduct ||
            (thisProduct.code.isNotEmpty() && thisProduct.code == otherProduct.code)
    }

    override val viewHolderFactory: ItemFactory<ProductDetail, ProductDetailBinding>
        get() = SubscriptionChangeInitialState
}
