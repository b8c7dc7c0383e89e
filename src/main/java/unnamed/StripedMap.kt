/*
 * Builds a PersistentIterator over a MapBuilder using eight HashMapValueIterator entries.
 */
package unnamed

class StripedMap<K, V>(builder: MapBuilder<K, V>) : PersistentIterator<K, V, V>(
    builder,
    Array<NodeIterator<K, V, V>>(8) { HashMapValueIterator<K, V>() },
)
