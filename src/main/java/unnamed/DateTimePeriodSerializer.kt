/*
 * Converts a DateTimePeriod to and from one plain string, so any serialization format stores it as
 * a primitive string value rather than a structure.
 */
package unnamed

import kotlinx.datetime.DateTimePeriod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a [DateTimePeriod] as its string form.
 */
object DateTimePeriodSerializer : KSerializer<DateTimePeriod> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTimePeriod", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DateTimePeriod) {
        encoder.encodeString(value.toString())
    }

    /**
     * Reads the string back with DateTimePeriod.parse, so text that is not a valid period string
     * throws during decoding instead of giving a value.
     */
    override fun deserialize(decoder: Decoder) = DateTimePeriod.parse(decoder.decodeString())
}
