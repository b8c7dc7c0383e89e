/*
 * Read-only entry-set view over a persistent hash map, sized and iterated from the map.
 */
package unnamed

internal class MapEntrySet<K, out V>(private val map: PersistentHashMap<K, V>) :
    AbstractSet<Map.Entry<K, V>>(), ImmutableSet<Map.Entry<K, V>> {
    override val size: Int get() = map.size

    override operator fun contains(element: Map.Entry<@UnsafeVariance K, @UnsafeVariance V>): Boolean {
        val value = map[element.key]
        // A null lookup is ambiguous, so containsKey tells a null-valued entry apart from an
        // absent key.
        return if (value != null) value == element.value
        else element.value == null && map.containsKey(element.key)
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> = EntryIterator(map.node)
}
