/*
 * Encodes a UByte as an inline element that holds its byte bits, and decodes it the same way.
 */
package unnamed

object UByteSerializer : SuspendValueSource<UByte> {

    override val descriptor: SerialDescriptor = inlinePrimitiveDescriptor("kotlin.UByte", Byte.serializer())

    override fun serialize(encoder: Encoder, value: UByte) {
        // toByte keeps the bits, so 200 is written as -56 and toUByte turns it back into 200.
        encoder.encodeInlineElement(descriptor).encodeByte(value.toByte())
    }

    override fun deserialize(decoder: StructuredDecoder): UByte =
        decoder.decodeInlineElement(descriptor).decodeByte().toUByte()
}
