/*
 * Describes an inline class with one element. Two descriptors are equal only when both are
 * InlineClassDescriptor and their serial name, type parameters, element count and each element's
 * serialName and kind all match.
 */
package unnamed

internal class InlineClassDescriptor(name: String, generatedSerializer: GeneratedSerializer<*>) :
    ClassSerialDescriptorBase(name, generatedSerializer, 1) {

    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean =
        this === other || (other is SerialDescriptor && other.isInline && serialName == other.serialName &&
                (other is InlineClassDescriptor) && typeParameters.contentEquals(other.typeParameters) &&
                elementsCount == other.elementsCount && (0 until elementsCount).all {
                    getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&
                            getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
                })

    override fun hashCode(): Int {
        return super.hashCode() * 31
    }
}
