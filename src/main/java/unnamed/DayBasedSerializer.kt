/*
 * Serializes kotlinx-datetime day-based units as a structure with one Int element, days, at index
 * 0. Serialization writes value.days into that element. Deserialization handles both sequential
 * and indexed decoders, then builds DayBased from the days value it read.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object DayBasedSerializer : KSerializer<DateTimeUnit.DayBased> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("DayBased") {
            element<Int>("days")
        }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): DateTimeUnit.DayBased {
        // Stays null until element 0 is decoded, so input without days reaches the
        // MissingFieldException below.
        var days: Int? = null
        decoder.decodeStructure(descriptor) {
            // Sequential decoders deliver elements in descriptor order, so the single element is
            // read directly without asking for indices.
            if (decodeSequentially()) {
                days = decodeIntElement(descriptor, 0)
            } else {
                // Indexed decoders can report elements in any order; if days appears twice, the
                // later value wins, and any index other than 0 fails.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> days = decodeIntElement(descriptor, 0)
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        return DateTimeUnit.DayBased(days ?: throw MissingFieldException("days"))
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.DayBased) {
        return encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.days)
        }
    }
}
