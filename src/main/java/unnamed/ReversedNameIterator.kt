/*
 * Yields element names by index counting up from 0; with remaining 2, the indices are 2-2=0, then
 * 2-1=1.
 */
package unnamed

class ReversedNameIterator(private val element: SerialDescriptor) : Iterator<String> {
    private var remaining = element.elementsCount
    override fun next(): String = element.getElementName(element.elementsCount - remaining--)
    override fun hasNext(): Boolean = remaining > 0
}
