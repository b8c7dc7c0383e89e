/*
 * Serializes DateTimeUnit.MonthBased as a structure with one int element, months. Decoding accepts
 * either sequential input or index-by-index input, and fails when months never appears.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object MonthBasedSerializer : KSerializer<DateTimeUnit.MonthBased> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MonthBased") {
        element("months", Int.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): DateTimeUnit.MonthBased {
        var months: Int? = null

        decoder.decodeStructure(descriptor) {
            // Sequential formats deliver elements in descriptor order, so the single element is
            // read directly at index 0.
            if (decodeSequentially()) {
                months = decodeIntElement(descriptor, 0)
            } else {
                while (true) {
                    // Loops until DECODE_DONE; any index other than 0 throws, and a repeated
                    // months element keeps the last value read.
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> months = decodeIntElement(descriptor, 0)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // months is still null only when the input had no months element, for example an empty
        // object.
        return DateTimeUnit.MonthBased(
            months ?: throw MissingFieldException("months")
        )
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.MonthBased): Unit = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.months)
    }
}
