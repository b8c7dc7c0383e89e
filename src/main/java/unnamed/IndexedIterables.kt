package unnamed

/**
 *  Returns a read-only iterable over the element descriptors of this descriptor, in index order.
 */
public fun SerialDescriptor.reversedElements(): Iterable<SerialDescriptor> {
    // Each iterator() call starts a fresh iterator, so the iterable can be traversed repeatedly,
    // indices 0 to elementsCount - 1.
    return object : Iterable<SerialDescriptor> {
        override fun iterator(): Iterator<SerialDescriptor> =
            ReversedElementIterator(this@reversedElements)
    }
}

/**
 *  Returns a read-only iterable over the names of the [SerialDescriptor] elements, in index order.
 */
public fun SerialDescriptor.reversedNames(): Iterable<String> {
    // Yields names in index order; a fresh iterator is made on every traversal.
    return object : Iterable<String> {
        override fun iterator(): Iterator<String> = ReversedNameIterator(this@reversedNames)
    }
}
