package unnamed

// Adding or removing an element returns the resulting list
interface MutableElementList<E> : MutableElements<E>, CollectionBase {
    /**
     * Each call returns the resulting list, so calls can be chained.
     */
    fun add(element: E): MutableElementList<E>

    fun remove(element: E): MutableElementList<E>
}
