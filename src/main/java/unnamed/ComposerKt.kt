/*
 * Holds a shared marker object, a factory that builds a composition for an applier under a parent
 * context, and a multimap helper.
 */
package unnamed

/**
 * Shared marker object.
 */
internal val sentinel = Any()

/**
 * Creates a composition for [applier] under [parent].
 */
internal fun createComposition(applier: ApplierKt<*>, parent: CompositionContext): CompositionHost = CompositionImpl(parent, applier)

/**
 * Appends to the key's existing bucket or creates a one-element bucket; if the key maps to null,
 * the value is dropped.
 */
private fun <K, V> SortedArrayMap<K, ValueBucket<V>>.addValueToMultiMap(key: K, value: V) {
    if (containsKey(key)) {
        val list = get(key)
        list?.add(value)
    } else {
        val list = ValueBucket<V>()
        list.add(value)
        put(key, list)
    }
}
