/*
 * Private helpers for state lists: a sentinel object, an error for modification through an
 * iterator, and an index check that accepts only 0 until size.
 */
package unnamed

private val Sentinel = Any()

private fun rethrowModification(): Nothing = throw IllegalStateException(
        "Cannot modify a state list through an iterator"
)

private fun checkIndex(index: Int, size: Int) = checkIndexBounds(index, size)

private fun checkIndexBounds(index: Int, size: Int) {
    if (index !in 0 until size) {
        throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
    }
}
