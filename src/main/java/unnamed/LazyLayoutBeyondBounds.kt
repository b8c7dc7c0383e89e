package unnamed

/**
 * Searches for items beyond the visible ones by widening an interval of items one step at a
 * time until the search block returns a result or no more items are left in that direction.
 */
internal class LazyLayoutBeyondBounds(
    private val state: BeyondBoundsInfo,
    private val beyondBoundsInfo: BeyondBoundsIntervals,
    private val reverseLayout: Boolean,
    private val layoutDirection: TextDirection,
    private val orientation: LayoutOrientation,
) : BeyondBoundsSearch, ContextElement<BeyondBoundsSearch> {

    override fun <T> searchBeyondBounds(
        direction: BeyondBoundsSearch.Direction,
        block: BeyondBoundsSearch.Scope.() -> T
    ): T? {
        // With no items the block runs once with a scope that never places items, and its result
        // is returned as is.
        return if (state.itemCount > 0 && state.hasItems()) {
            // The search starts from a single-item interval at the visible edge facing the search
            // direction.
            var interval = beyondBoundsInfo.addInterval(
                start = if (isForwardDirection(direction)) state.lastVisibleIndex
                else state.firstVisibleIndex,
                end = if (isForwardDirection(direction)) state.lastVisibleIndex
                else state.firstVisibleIndex,
            )
            // Start with the first or last visible item and widen the interval by one item on
            // every loop iteration until the block returns a result
            var res: T? = null
            // Stops at the first non-null result or at the list edge. In an orthogonal direction
            // the block is never called and null is returned.
            while (res == null && hasMoreItems(interval, direction)) {
                val next = nextInterval(interval, direction)
                // The next interval is added before the old one is removed, so beyondBoundsInfo
                // never loses the range mid-search.
                beyondBoundsInfo.removeInterval(interval)
                interval = next
                state.cancelPrefetch()
                res = block(object : BeyondBoundsSearch.Scope {
                    // Reads the captured variable, so it reflects the interval current at call
                    // time.
                    override fun tryPlaceItem(): Boolean =
                        hasMoreItems(interval, direction)
                })
            }
            // Cleanup runs whether a result was found or the edge was reached.
            beyondBoundsInfo.removeInterval(interval)
            state.cancelPrefetch()
            res
        } else {
            block.invoke(noOpScope)
        }
    }

    /**
     * Finds the next interval of items to search for, in the beyond bounds layout direction.
     */
    private fun nextInterval(
        currentInterval: BeyondBoundsIntervals.Interval,
        direction: BeyondBoundsSearch.Direction
    ): BeyondBoundsIntervals.Interval {
        var start = currentInterval.start
        var end = currentInterval.end
        if (isForwardDirection(direction)) {
            // Forward from 5..5 gives 5..6; backward gives 4..5.
            end++
        } else {
            start--
        }
        return beyondBoundsInfo.addInterval(start, end)
    }

    /**
     * Whether more items can be searched for in the given direction.
     */
    private fun hasMoreItems(
        interval: BeyondBoundsIntervals.Interval,
        direction: BeyondBoundsSearch.Direction
    ): Boolean {
        return when {
            isOrthogonal(direction) -> false
            // With itemCount 10, forward search stops once end reaches 9.
            isForwardDirection(direction) -> interval.end < (state.itemCount - 1)
            else -> interval.start > 0
        }
    }

    private fun isForwardDirection(
        direction: BeyondBoundsSearch.Direction
    ): Boolean {
        return when {
            direction == BeyondBoundsSearch.Direction.Before -> false
            direction == BeyondBoundsSearch.Direction.After -> true
            // A reversed vertical list puts later items on top, so Above is forward only then.
            direction == BeyondBoundsSearch.Direction.Above -> reverseLayout
            direction == BeyondBoundsSearch.Direction.Below -> !reverseLayout
            direction == BeyondBoundsSearch.Direction.Left -> {
                when (layoutDirection) {
                    // Left is backward in left-to-right layouts; right-to-left and reverseLayout
                    // each flip it.
                    TextDirection.Ltr -> reverseLayout
                    TextDirection.Rtl -> !reverseLayout
                }
            }
            direction == BeyondBoundsSearch.Direction.Right -> {
                when (layoutDirection) {
                    TextDirection.Ltr -> !reverseLayout
                    TextDirection.Rtl -> reverseLayout
                }
            }
            else -> throwUnsupportedBeyondBounds()
        }
    }

    /**
     * True if the direction is perpendicular to the scrolling orientation: up and down for a
     * horizontal orientation, left and right for a vertical one. Before and After are never
     * orthogonal.
     */
    private fun isOrthogonal(
        direction: BeyondBoundsSearch.Direction
    ): Boolean {
        val isRequestingVerticalLayout = direction == BeyondBoundsSearch.Direction.Above ||
                direction == BeyondBoundsSearch.Direction.Below
        val isRequestingHorizontalLayout = direction == BeyondBoundsSearch.Direction.Left ||
                direction == BeyondBoundsSearch.Direction.Right
        return when {
            isRequestingVerticalLayout -> orientation == LayoutOrientation.Horizontal
            isRequestingHorizontalLayout -> orientation == LayoutOrientation.Vertical

            direction == BeyondBoundsSearch.Direction.Before ||
                    direction == BeyondBoundsSearch.Direction.After -> false
            else -> throwUnsupportedBeyondBounds()
        }
    }

    override val key: ContextKey<BeyondBoundsSearch> get() = beyondBoundsSearchKey

    override val value: BeyondBoundsSearch get() = this

    private companion object {

        /**
         * Used when the list is empty, so it never allows placing an item.
         */
        private val noOpScope: BeyondBoundsSearch.Scope = object : BeyondBoundsSearch.Scope {
            override fun tryPlaceItem(): Boolean {
                return false
            }
        }
    }
}
