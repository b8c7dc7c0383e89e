/*
 * Serializes a CharArray as a collection of Char elements by plugging char-specific steps into the
 * shared primitive array serializer. Decoding appends each decoded char to a CharArrayBuilder, and
 * encoding writes the first size chars by index.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer

/**
 * Specialized serializer for char arrays.
 */
@InternalSerializationApi
object CharArraySerializer : PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()) {
    override fun CharArray.collectionSize(): Int = size

    override fun CharArray.toBuilder(): CharArrayBuilder = CharArrayBuilder(this)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        // Elements are appended in the order they arrive. The index goes only to the decoder, and
        // checkIndex is not read.
        builder.append(decoder.decodeCharElement(descriptor, index))
    }

    override fun CompositeEncoder.writeContent(content: CharArray, size: Int) {
        // Only indices below size are written, so any chars beyond size are left out.
        for (i in 0 until size) encodeCharElement(descriptor, i, content[i])
    }

    override fun CharArray.empty() = CharArray(0)

}
