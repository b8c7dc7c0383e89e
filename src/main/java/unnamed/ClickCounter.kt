package unnamed

internal class ClickCounter(
    private val viewConfiguration: ViewConfiguration,
) {
    private var clickCount = 0
    private var lastClick: PointerInputChange? = null

    /**
     * Two clicks in the same area must be less than 100 px apart. This threshold is fixed, not
     * taken from viewConfiguration.
     */
    fun isSameArea(prevClick: PointerInputChange, newClick: PointerInputChange): Boolean =
        (newClick.position - prevClick.position).getDistance() < 100f

    /**
     * The interval must be strictly below the double-tap timeout.
     */
    fun isWithinTimeout(prevClick: PointerInputChange, newClick: PointerInputChange): Boolean =
        newClick.uptimeMillis - prevClick.uptimeMillis < viewConfiguration.doubleTapTimeoutMillis

    fun getClickCount(): Int = clickCount

    /**
     * Updates the click counter based on the given pointer event.
     *
     * @param event The pointer event.
     */
    fun update(event: PointerEvent) {
        val prevClick = lastClick
        // Only the first pointer change counts. The event must have at least one change.
        val newClick = event.changes[0]

        // If any check fails, the count restarts at 1. For example, a third tap after the timeout
        // counts as 1.
        if (prevClick == null || !isWithinTimeout(prevClick, newClick) || !isSameArea(prevClick, newClick)) {
            // Start a new click sequence
            clickCount = 1
        } else {
            // Continue the current click sequence
            clickCount++
        }

        lastClick = newClick
    }
}
