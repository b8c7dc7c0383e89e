/*
 * Builds view holders for ExpandInvoicesModel rows from the item_expand_invoices_lines layout.
 */
package unnamed

object ContentTypeAdapter : BindingViewHolderFactory<ExpandInvoicesModel, ExpandInvoicesBinding>(
    R.layout.item_expand_invoices_lines) {
}
