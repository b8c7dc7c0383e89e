package unnamed

/**
 * Defines how a parent brings a region of a child into its bounds.
 */
interface BringIntoViewResponder {
    /**
     * Bring the sub element that is defined by [localRect] into bounds.
     */
    suspend fun bringIntoView(localRect: () -> xo6?)

    /**
     * Calculates the bounds required to fully bring the item defined by [localRect] into bounds.
     *
     * @param localRect The bounds of the item that must be brought into view.
     * @return The bounds of the item in the parent's coordinates.
     */
    fun calculateRect(localRect: xo6?): xo6
}
