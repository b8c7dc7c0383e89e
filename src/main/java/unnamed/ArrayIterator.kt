/*
 * Walks an array from index 0 upward, returning one element per next call.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment, so a failed next leaves the index where it was.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
