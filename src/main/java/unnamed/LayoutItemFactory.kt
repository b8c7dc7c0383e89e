/*
 * Builds LayoutItem views with LayoutViewHolder, passing LayoutIds.item_layout to ItemFactory.
 */
package unnamed

internal class LayoutItemFactory : ItemFactory<LayoutItem, LayoutViewHolder>(LayoutIds.item_layout)
