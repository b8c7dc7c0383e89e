package unnamed

/**
 * Define all the information that is required to perform Beyond Bounds Layout Measure.
 */
interface BeyondBoundsInfo {
    /**
     * Indicates if there are items in the layout.
     */
    fun hasItems(): Boolean

    /**
     * Index of the first item of the range, including beyond bounds items.
     */
    val firstVisibleIndex: Int

    /**
     * Index of the last item of the range, including beyond bounds items.
     */
    val lastVisibleIndex: Int

    /**
     * Returns the item count of the layout.
     */
    val itemCount: Int

    /**
     * Cancels any prefetching that is no longer needed.
     */
    fun cancelPrefetch()
}
