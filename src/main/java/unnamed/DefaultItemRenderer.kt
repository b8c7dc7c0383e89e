/*
 * Stateless ItemFactory singleton for Item and VH, built with LayoutIds.defaultItem.
 */
package unnamed

object DefaultItemRenderer : ItemFactory<Item, VH>(LayoutIds.defaultItem)
