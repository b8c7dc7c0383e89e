/*
 * Live values view over a backing map. Size, iteration, lookup, clearing and single removal
 * delegate to the map, and both add methods always throw UnsupportedOperationException.
 */
package unnamed

internal class MapValuesView<V>(private val backingMap: jp4<*, V>) : d3<V>() {
    override fun b(): Int = backingMap.size

    override fun iterator(): MutableIterator<V> = backingMap.Q()

    override fun contains(element: V): Boolean = backingMap.containsValue(element)

    override fun clear() = backingMap.clear()

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun addAll(elements: Collection<V>): Boolean = with(backingMap) { throw UnsupportedOperationException() }

    override fun removeAll(elements: Collection<V>): Boolean {
        // backingMap.m() runs before the superclass bulk removal. retainAll below follows the same
        // order.
        backingMap.m()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backingMap.m()
        return super.retainAll(elements)
    }

    override fun add(element: V): Boolean = with(backingMap) { throw UnsupportedOperationException() }

    override fun remove(element: V): Boolean = backingMap.O(element)
}
