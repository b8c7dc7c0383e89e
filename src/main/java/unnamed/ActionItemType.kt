/*
 * Ties ActionItem and its ActionItemBinding to the layout ItemLayouts.actionItem through
 * ItemFactory.
 */
package unnamed

object ActionItemType : ItemFactory<ActionItem, ActionItemBinding>(
    ItemLayouts.actionItem
)
