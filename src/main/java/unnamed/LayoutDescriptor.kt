package unnamed

/**
 * One shared factory that pairs LinkItem rows with the row_link layout.
 */
object LayoutDescriptor : ItemFactory3<LinkItem, LinkItemBinding>(R.layout.row_link)
