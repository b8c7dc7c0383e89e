/*
 * Shared factory object tying LinkItem rows to the row_link layout.
 */
package unnamed

object LayoutDescriptor : BindingViewHolderFactory<LinkItem, LinkItemBinding>(R.layout.row_link)
