package unnamed

/**
 * A format that encodes values to and decodes values from a [String].
 */
public interface StringFormat : ValueSource {
    /**
     * Serializes the [value] into an equivalent string form using the serial form
     * defined by the given [serializer].
     */
    public fun <T> encodeValue(serializer: SerializationStrategy<in T>, value: T): String

    /**
     * Decodes the value of type [T] from the given string form, using
     * the deserialized form defined by the given [deserializer].
     */
    public fun <T> decodeValue(deserializer: DeserializationStrategy<T>, string: String): T
}
