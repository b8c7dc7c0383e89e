/*
 * List iterator that returns current on every step; only the index moves, after the base class's
 * checks.
 */
package unnamed

class ListNodeIterator<E>(val current: E, index: Int) : ListIteratorBase<E>(index, 1) {
    override fun next(): E {
        checkNext()
        index++
        return current
    }

    override fun previous(): E {
        checkPrevious()
        index--
        return current
    }
}
