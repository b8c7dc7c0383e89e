/*
 * Iterator over a flat array whose keys and values alternate, advancing two slots per entry.
 */
package unnamed

internal class MapEntryIterator<K, V> : lo8<K, V, Map.Entry<K, V>>() {
    override fun next(): Map.Entry<K, V> {
        hx0.a(g())
        n(e() + 2)
        return op4(d()[e() - 2] as K, d()[e() - 1] as V)
    }
}
