/*
 * Wraps a SerialDescriptor so the same structure is described as nullable. Every member but
 * serialName, elementNames, isNullable and the Any overrides forwards to original. serialName gets
 * a trailing "?" and isNullable is always true. Element names are taken once at construction
 * through cachedSerialNames.
 */
package unnamed

@PublishedApi
internal class NullableSerialDescriptor(
    val original: SerialDescriptor
) : SerialDescriptor, CachedNames {
    /**
     * For example, an original named kotlin.String yields kotlin.String?, which keeps this
     * descriptor's name distinct from the non-null one.
     */
    override val serialName: String = original.serialName + "?"

    override val elementNames: Set<String> = original.cachedSerialNames()

    override val kind: SerialKind
        get() = original.kind

    override val elementsCount: Int get() = original.elementsCount
    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementAnnotations(index: Int): List<Annotation> =
        original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        original.getElementDescriptor(index)

    override val isNullable: Boolean get() = true

    override val annotations: List<Annotation> get() = original.annotations
    override val isInline: Boolean get() = original.isInline
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    /**
     * Equality depends only on original, so two wrappers of equal descriptors are equal. hashCode
     * scales original's hash by 31 rather than reusing it unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false

        return original == other.original
    }

    override fun hashCode(): Int {
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "$original?"
    }
}
