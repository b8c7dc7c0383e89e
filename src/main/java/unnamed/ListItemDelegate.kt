/*
 * Binds ProductGroupHeader items to the item_product_group_header layout resource.
 */
package unnamed

object ListItemDelegate : BindingViewHolderFactory<ProductGroupHeader, ItemProductGroupHeaderBinding>(R.layout.item_product_group_header)
