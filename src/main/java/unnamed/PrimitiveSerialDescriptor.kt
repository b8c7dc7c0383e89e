/*
 * Describes a primitive serial kind by its name and kind only: it reports zero elements, and every
 * element lookup throws.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class PrimitiveSerialDescriptor(override val serialName: String, override val kind: SerialKind) :
    SerialDescriptor {
    override val elementsCount: Int get() = 0

    override fun getElementIndex(name: String): Int = fail()

    override fun getElementName(index: Int): String = fail()

    override fun getElementAnnotations(index: Int): List<Annotation> = fail()

    override fun getElementDescriptor(index: Int): SerialDescriptor = fail()

    override fun isElementOptional(index: Int): Boolean = fail()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"

    /**
     * Returns Nothing, so each element accessor can delegate to it and still meet its declared
     * return type; it always throws IllegalStateException.
     */
    fun fail(): Nothing = throw IllegalStateException("Primitive descriptor does not have elements")
}
