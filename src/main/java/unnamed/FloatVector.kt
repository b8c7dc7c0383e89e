/*
 * Sealed contract for indexed float storage with copy, reset and size.
 */
package unnamed

sealed class FloatVector {
    abstract fun copy(): FloatVector

    abstract fun get(index: Int): Float

    abstract fun reset()

    abstract fun size(): Int

    abstract fun set(index: Int, value: Float)
}
