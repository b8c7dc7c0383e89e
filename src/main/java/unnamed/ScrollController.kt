/*
 * Lets callers read the scroll position, scroll by a delta or jump to an item.
 */
package unnamed

interface ScrollController {
    val interactionSource: GridSize
    val currentPosition: Float
    suspend fun scrollBy(delta: Float)

    suspend fun scrollToItem(index: Int)

    fun isScrollInProgress(): Boolean
}
