/*
 * Yields each element descriptor by index counting up from 0; with 3 elements the indices are 0,
 * 1, 2.
 */
package unnamed

class ReversedElementIterator(private val element: SerialDescriptor) : Iterator<SerialDescriptor> {
    private var remaining = element.elementsCount
    override fun next(): SerialDescriptor = element.getElement(element.elementsCount - remaining--)
    override fun hasNext(): Boolean = remaining > 0
}
