/*
 * Looks up a key and throws NoSuchElementException only when the key is absent. A key stored with
 * a null value returns null instead.
 */
package unnamed

import java.util.NoSuchElementException

@Suppress("UNCHECKED_CAST")
fun <K, V> getOrThrow(map: Map<K, V>, key: K): V = when (map) {
    is xp4<*, *> -> (map as xp4<K, V>).f(key)
    else -> {
        val value = map[key]
        if (value == null && !map.containsKey(key)) {
            throw NoSuchElementException("Key $key is missing in the map.")
        }
        value as V
    }
}
