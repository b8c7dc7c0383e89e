/*
 * An iterator contract in which only hasNext suspends; next returns the element without
 * suspending.
 */
package unnamed

interface SuspendingIterator<E> {
    suspend fun hasNext(): Boolean

    fun next(): E
}
