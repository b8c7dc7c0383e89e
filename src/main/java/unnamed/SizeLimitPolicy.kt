/*
 * Functional interface that decides whether a size fits, given the current memory state.
 */
package unnamed

fun interface SizeLimitPolicy {
    fun isWithinLimit(currentState: MemoryState, size: Long): Boolean
}
