/*
 * Exposes an item list and derives its count through ItemLists.countOf.
 */
package unnamed

interface Countable<T> {
    val items: ItemList<T>
    val count: Int get() = ItemLists.countOf(items)
}
