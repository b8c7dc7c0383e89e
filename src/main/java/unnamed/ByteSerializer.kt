/*
 * Serializes a single Byte as a primitive value with the serial name kotlin.Byte, passing the
 * value directly to the encoder's and decoder's byte methods.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ByteSerializer : KSerializer<Byte> {
    override val descriptor: SerialDescriptor =
        o86("kotlin.Byte", PrimitiveKind.BYTE)

    override fun deserialize(decoder: Decoder): Byte = decoder.decodeByte()

    override fun serialize(encoder: Encoder, value: Byte) = encoder.encodeByte(value)
}
