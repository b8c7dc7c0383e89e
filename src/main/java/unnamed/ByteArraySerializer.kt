/*
 * Serializes a ByteArray as a list of Byte elements. The base class drives the loop, calling
 * serializeContent to write and readElement once per index to fill a ByteArrayBuilder, which
 * starts from toBuilder or from empty.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal object ByteArraySerializer : PrimitiveArraySerializer<Byte, ByteArray, ByteArrayBuilder>(Byte.serializer()) {

    override fun ByteArray.collectionSize(): Int {
        return size
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ByteArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeByteElement(descriptor, index))
    }

    override fun ByteArray.toBuilder(): ByteArrayBuilder {
        return ByteArrayBuilder(this)
    }

    /**
     * Writes only the first size bytes, each as its own indexed element, so size must not exceed
     * content.size.
     */
    override fun serializeContent(encoder: CompositeEncoder, content: ByteArray, size: Int) {
        for (i in 0 until size)
            encoder.encodeByteElement(descriptor, i, content[i])
    }

    override fun empty(): ByteArray {
        return ByteArray(0)
    }
}
