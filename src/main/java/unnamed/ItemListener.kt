/*
 * Receives click, long-click and swipe callbacks for list items. Each item carries a string, and
 * section items also carry their section name.
 */
package unnamed

interface ItemListener {
    fun onSectionItemClick(item: ListItem.ItemWithSection)
    fun onItemClick(item: ListItem)
    fun onItemLongClick(item: ListItem)
    fun onItemSwipe(item: ListItem)

    interface ListItem {
        val item: String

        data class ItemWithSection(
            val section: String,
            override val item: String
        ) : ListItem

        data class Item(
            override val item: String
        ) : ListItem
    }
}
