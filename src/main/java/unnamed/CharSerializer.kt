/*
 * Serializes a Char as a primitive CHAR value, reading it with decodeChar and writing it with
 * encodeChar.
 */
package unnamed

object CharSerializer : SuspendValueSource<Char> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR)

    override fun one(decoder: StructuredDecoder): Char = decoder.decodeChar()

    override fun serialize(encoder: Encoder, value: Char) = encoder.encodeChar(value)
}
