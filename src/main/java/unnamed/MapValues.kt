/*
 * Read-only collection over a PersistentHashMap's values: size and contains delegate to the map,
 * and iteration walks from its root node.
 */
package unnamed

internal class MapValues<K, V>(private val map: PersistentHashMap<K, V>) : AbstractCollection<V>() {
    override val size: Int
        get() = map.size

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }

    override fun iterator(): Iterator<V> {
        return ValueIterator(map.node)
    }
}
