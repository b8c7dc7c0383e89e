package unnamed

/**
 * Iterable of indexed values, taking a fresh iterator from [iteratorFactory] for each iteration.
 */
class FactoryIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    /**
     * Takes a new iterator per call, so repeated iterations each restart indices at 0.
     */
    override fun iterator(): Iterator<IndexedValue<T>> = iteratorFactory().withIndex()
}
