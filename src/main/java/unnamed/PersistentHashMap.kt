/*
 * Immutable hash map whose root node holds every entry, searched by the key's hash code starting
 * at shift 0. Put and remove never change this map. They return this map when nothing changed, or
 * a new map built on the node the change produced, with the size corrected.
 */
package unnamed

internal open class PersistentHashMap<K, V>(
    val node: Node<K, V>,
    override val size: Int) : AbstractPersistentMap<K, V>(), PersistentMap<K, V> {

    final override val entries: Set<Map.Entry<K, V>> get() = entries()

    override fun containsKey(key: K): Boolean {
        return node.containsKey(key.hashCode(), key, 0)
    }

    override fun get(key: K): V? {
        return node.get(key.hashCode(), key, 0)
    }

    override fun builder(): PersistentHashMapBuilder<K, V> {
        return PersistentHashMapBuilder(this)
    }

    @Suppress("UNCHECKED_CAST")
    open fun put(key: K, value: V): PersistentHashMap<K, V> {
        // A null from node.put means the map did not change, so the same instance is returned.
        val newNode = node.put(key.hashCode(), key, value, 0) ?: return this
        // sizeDelta is added to the size; for example, adding a new key to a 3-entry map is
        // expected to give 4.
        return PersistentHashMap(newNode.node, size + newNode.sizeDelta)
    }

    @Suppress("UNCHECKED_CAST")
    open fun remove(key: K): PersistentHashMap<K, V> {
        val newNode = node.remove(key.hashCode(), key, 0)
        // An identical node means the key was absent, so the size stays as it is.
        if (node === newNode) return this
        else if (newNode == null) return empty()
        return PersistentHashMap(newNode, size - 1)
    }

    fun entries(): ElementCollection<Map.Entry<K, V>> = MapEntrySet(this)

    override val keys: ElementCollection<K> get() = MapKeySet(this)

    override val values: CollectionBase<V> get() = MapValues(this)

    companion object {
        // One shared empty instance serves every key and value type through the unchecked cast in
        // empty.
        private val EMPTY = PersistentHashMap<Any, Any>(Node.EMPTY, 0)

        @Suppress("UNCHECKED_CAST")
        fun <K, V> empty(): PersistentHashMap<K, V> = EMPTY as PersistentHashMap<K, V>
    }
}
