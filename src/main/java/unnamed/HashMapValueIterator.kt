/*
 * Walks a buffer of alternating keys and values, returning each value.
 */
package unnamed

class HashMapValueIterator<K, V> : PathEntry<K, V, V>() {
    override fun next(): V {
        assertTrue(hasNextKey())
        index += 2
        return buffer[index - 1] as V
    }
}
