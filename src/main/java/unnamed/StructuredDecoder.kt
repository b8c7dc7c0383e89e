/*
 * Declares a decoder that reads primitives, strings, enum indices, nulls, nested structures and
 * inline elements, guided by serial descriptors.
 */
package unnamed

interface StructuredDecoder {

    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    fun decodeEnumElementIndex(enumDescriptor: SerialDescriptor): Int

    fun decodeBoolean(): Boolean

    fun decodeByte(): Byte

    fun decodeShort(): Short

    fun decodeInt(): Int

    fun decodeLong(): Long

    fun decodeFloat(): Float

    fun decodeDouble(): Double

    fun decodeChar(): Char

    fun decodeString(): String

    /**
     * This can only return null, since Nothing? has no other value.
     */
    fun decodeNull(): Nothing?

    fun decodeNotNullMark(): Boolean

    /**
     * By default this decoder is passed to the deserializer, which then calls the primitive and
     * structure methods above.
     */
    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    fun decodeInlineElement(descriptor: SerialDescriptor): StructuredDecoder
}
