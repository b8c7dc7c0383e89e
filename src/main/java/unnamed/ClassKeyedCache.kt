/*
 * Memoizes one computed value per Class in a concurrent map; when two threads race, both get the
 * value stored first.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class ClassKeyedCache<V : Any>(
    private val compute: (Class<*>) -> V
) : ClassMap<V>() {
    private val cache = ConcurrentHashMap<Class<*>, V>()

    override fun resolve(key: Class<*>): V {
        val existing = cache[key]
        if (existing != null) return existing
        val created = compute(key)
        return cache.putIfAbsent(key, created) ?: created
    }
}
