/*
 * Widens the list's visible index range by a fixed item count on each side and clamps it to the
 * list.
 */
package unnamed

import kotlin.math.max

/**
 * Implementation of [BeyondBoundsInfo] backed by a [ListState].
 */
class LazyBeyondBoundsInfo(
    private val state: ListState,
    private val beyondBoundsItemCount: Int
) : BeyondBoundsInfo {

    override val itemCount: Int get() = state.layoutInfo().totalItemsCount()
    override fun hasItems() = state.layoutInfo().visibleItemsInfo().isNotEmpty()
    /**
     * Clamped at zero: first visible 1 with count 2 gives 0.
     */
    override val firstVisibleIndex get() = max(0, state.firstVisibleItemIndex() - beyondBoundsItemCount)
    /**
     * Calls last() on the visible items, so it needs hasItems true. For example, last visible 8
     * plus 2 with 10 items gives 9.
     */
    override val lastVisibleIndex get() = minOf(
        itemCount - 1,
        state.layoutInfo()
            .visibleItemsInfo()
            .last()
            .index + beyondBoundsItemCount
    )

    override fun cancelPrefetch() {
        state.prefetchRequest()?.cancel()
    }
}
