/*
 * Keeps one LoaderScope per class loader, held weakly so that collected scopes are rebuilt.
 * Concurrent callers settle on one scope through putIfAbsent and conditional remove.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

object ScopeCache {
    @JvmField
    val cache: ConcurrentMap<ClassLoaderKey, WeakReference<LoaderScope>> = ConcurrentHashMap()

    @JvmStatic
    fun forClass(clazz: Class<*>): LoaderScope {
        val classLoader = ClassLoaderUtils.classLoaderOf(clazz)
        val key = ClassLoaderKey(classLoader)
        val weakRef = cache.get(key)
        weakRef?.get()?.let { return it }
        // The cached scope was collected, drop the stale entry
        if (weakRef != null) cache.remove(key, weakRef)
        val scope = LoaderScope.Factory.create(classLoader)
        try {
            while (true) {
                // A null result means this scope was stored. Otherwise another caller's live scope
                // wins, or its cleared entry is removed and the loop retries.
                val weakReference = cache.putIfAbsent(key, WeakReference(scope)) ?: return scope
                weakReference.get()?.let { return it }
                cache.remove(key, weakReference)
            }
        } finally {
            key.setClassLoader(null)
        }
    }
}
