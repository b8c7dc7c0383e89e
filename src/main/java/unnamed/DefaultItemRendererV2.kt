/*
 * Stateless ItemFactory singleton for ItemV2 and ItemHolderV2, built with
 * ResourceIds2.defaultItemV2.
 */
package unnamed

object DefaultItemRendererV2 : ItemFactory<ItemV2, ItemHolderV2>(ResourceIds2.defaultItemV2)
