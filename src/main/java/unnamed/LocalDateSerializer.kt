/*
 * Serializes kotlinx-datetime LocalDate values as plain strings, writing toString and reading back
 * with LocalDate.parse, so dates round-trip in ISO form.
 */
package unnamed

import kotlinx.datetime.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)
    /**
     * Throws when the decoded string does not parse as a date.
     */
    override fun deserialize(decoder: Decoder) = LocalDate.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: LocalDate) { encoder.encodeString(value.toString()) }
}
