/*
 * Serializes kotlinx.datetime Instant values as one plain string, which Instant.toString writes in
 * ISO-8601 form.
 */
package unnamed

import kotlinx.datetime.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InstantSerializer : KSerializer<Instant> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())

    /**
     * Instant.parse throws on text that is not ISO-8601, so a malformed field fails decoding.
     */
    override fun deserialize(decoder: Decoder) = Instant.parse(decoder.decodeString())
}
