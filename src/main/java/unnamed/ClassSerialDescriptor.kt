/*
 * Describes an enum-kind type whose entries each get a lazily built OBJECT descriptor named after
 * the type and the entry. Equality accepts any SerialDescriptor of ENUM kind, not only this class,
 * when its serial name and names match.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.elementNames

@OptIn(InternalSerializationApi::class)
class ClassSerialDescriptor(name: String, elementsCount: Int) :
        ClassSerialDescriptorBase(name, elementsCount = elementsCount) {

    override val kind: SerialKind = SerialKind.ENUM

    /**
     * Built on first access with one entry per index, so type Color with element Red gets
     * Color.Red; getElementName must answer for every index below elementsCount.
     */
    private val elements: Array<SerialDescriptor> by lazy {
        Array(elementsCount) { i ->
            buildSerialDescriptor(name + "." + getElementName(i), StructureKind.OBJECT)
        }
    }

    fun getElementDescriptors(): Array<SerialDescriptor> {
        return elements
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        // An index outside 0 until elementsCount throws from the array access.
        return getElementDescriptors()[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is SerialDescriptor) return false
        if (other.kind !== SerialKind.ENUM) return false
        if (serialName != other.serialName) return false
        if (cachedSerialNames() != other.cachedSerialNames()) return false
        return true
    }

    /**
     * Combines the serial name hash with a rolling hash of the names; names A, B give 31*(31+hash
     * A)+hash B.
     */
    override fun hashCode(): Int {
        var result = serialName.hashCode()
        var elementsHashCode = 1

        for(foundName in elementNames) {
            elementsHashCode = 31 * elementsHashCode + foundName.hashCode()
        }
        result = 31 * result + elementsHashCode
        return result
    }

    override fun toString(): String = elementNames.joinToString(
            ", ",
            "$serialName(",
            ")"
        )
}
