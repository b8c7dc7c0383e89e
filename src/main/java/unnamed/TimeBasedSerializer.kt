/*
 * Serializes DateTimeUnit.TimeBased as a structure with one long element, nanoseconds, at index 0.
 * serialize writes that single element. deserialize reads it in one step when the decoder reports
 * sequential decoding. Otherwise it loops over the element indices until the end marker, rejecting
 * any index other than 0. The structure is always closed before the presence check, so a missing
 * field raises MissingFieldException only after endStructure.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimeBasedSerializer : KSerializer<DateTimeUnit.TimeBased> {

    override fun serialize(encoder: Encoder, value: DateTimeUnit.TimeBased) {
        val classSerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(classSerialDescriptor)
        compositeEncoder.encodeLongElement(classSerialDescriptor, 0, value.nanoseconds)
        compositeEncoder.endStructure(classSerialDescriptor)
    }

    override val descriptor = buildClassSerialDescriptor("TimeBased") {
        element("nanoseconds", Long.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): DateTimeUnit.TimeBased {
        val classSerialDescriptor = descriptor
        val beginStructure = decoder.beginStructure(classSerialDescriptor)
        var obj: Any? = null
        // Set once nanoseconds has been read, and checked after the structure is closed.
        var z = false
        if (beginStructure.decodeSequentially()) {
            obj = beginStructure.decodeLongElement(classSerialDescriptor, 0)
            z = true
        } else {
            while (true) {
                val decodeElementIndex = beginStructure.decodeElementIndex(classSerialDescriptor)
                when {
                    // -1 is the decoder's end-of-structure marker, which ends the loop.
                    decodeElementIndex == -1 -> break
                    decodeElementIndex != 0 -> throw UnknownFieldException(decodeElementIndex)
                    else -> {
                        obj = beginStructure.decodeLongElement(classSerialDescriptor, 0)
                        z = true
                    }
                }
            }
        }
        beginStructure.endStructure(classSerialDescriptor)
        if (!z) {
            throw MissingFieldException("nanoseconds")
        }
        // The cast holds because obj is assigned only from decodeLongElement.
        return DateTimeUnit.TimeBased(obj as Long)
    }
}
