package unnamed

/**
 * Creates the view holders of InvoiceExpandableItem from layout_expandable_item; one shared factory.
 */
object InvoiceExpandableItemFactory {
    val factory = BindingViewHolderFactory<InvoiceExpandableItem, ItemInvoiceExpandableBinding>(InvoiceLayouts.layout_expandable_item)
}
