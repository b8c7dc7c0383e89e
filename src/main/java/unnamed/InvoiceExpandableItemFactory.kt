package unnamed

/**
 * Creates the view holders of InvoiceExpandableItem from layout_expandable_item; one shared factory.
 */
object InvoiceExpandableItemFactory {
    val factory = ItemFactory3<InvoiceExpandableItem, ItemInvoiceExpandableBinding>(InvoiceLayouts.layout_expandable_item)
}
