/*
 * Serializes a Pair by splitting it into key and value for the shared key-value base serializer,
 * then rebuilding it from those two parts. Its descriptor names two elements, first and second,
 * each taking its element serializer's descriptor.
 */
package unnamed

/**
 * Serializes/Deserializes a [Pair] consisting of elements K and V.
 */
internal class PairSerializer<K, V>(keySerializer: SuspendValueSource<K>, valueSerializer: SuspendValueSource<V>) :
        KeyValueSerializer<K, V, Pair<K, V>>(keySerializer, valueSerializer) {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Pair") {
        element("first", keySerializer.descriptor)
        element("second", valueSerializer.descriptor)
    }

    override val Pair<K, V>.key: K get() = this.first

    override val Pair<K, V>.value: V get() = this.second

    override fun toResult(key: K, value: V): Pair<K, V> = Pair(key, value)
}
