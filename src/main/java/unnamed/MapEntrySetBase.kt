/*
 * Guards Set contains and remove for entry sets, so elements that are not Map.Entry instances
 * yield false before the abstract entry hooks run.
 */
package unnamed

abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V> : SetBase<E>() {

    final override fun contains(element: E): Boolean {
        // The cast to Any keeps this runtime check, since erased generics can let non-entries
        // arrive here.
        if ((element as? Any) !is Map.Entry<*, *>) return false
        return containsEntry(element)
    }

    /** Implement [Set.contains] for a [Set] whose elements are [Map.Entry] objects.  */
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean {
        if ((element as? Any) !is Map.Entry<*, *>) return false
        return removeEntry(element)
    }

    abstract fun removeEntry(element: Map.Entry<K, V>): Boolean

}
