package unnamed

/**
 * Tracks pointer states and processes pointer events.
 */
class PointerStateTracker {
    /**
     * Holds only pointers that are currently pressed. A release removes the entry, so the next
     * press of that id starts fresh.
     */
    private val states = mutableMapOf<PointerId, PressState>()

    /**
     * Represents the state of a pressed pointer.
     *
     * @param startTime Uptime of the latest event while the pointer was pressed.
     * @param startPosition Position stored at the latest event while the pointer was pressed.
     * @param pressed Current pressed state.
     * @param type Type of the pointer.
     */
    class PressState(
        val startTime: Long,
        val startPosition: Offset,
        val pressed: Boolean,
        val type: PointerType
    )

    /**
     * Processes pointer input events and updates states.
     *
     * @param pointerInputEvent Event data containing pointer information.
     * @param positionCalculator Calculator for adjusting pointer positions.
     * @return PointerInputChangeEvent with updated states of pointers.
     */
    fun processEvent(
        pointerInputEvent: PointerInputEventData,
        positionCalculator: PositionCalculator
    ): PointerInputChangeEvent {
        // If two pointers in one event share an id, the later pair replaces the earlier one in the
        // map, and its stored state is written last.
        val changes = pointerInputEvent.pointers.associate { pointerInput ->
            val previousState =
                states[PointerId(pointerInput.id)]

            val previousTime: Long
            val previousPosition: Offset
            val previousPressed: Boolean
            // A pointer with no stored state uses its own current time and position as its
            // previous values and counts as not previously pressed.
            if (previousState == null) {
                previousTime = pointerInput.uptimeMillis
                previousPosition = pointerInput.position
                previousPressed = false
            } else {
                previousTime = previousState.startTime
                // The stored position goes through positionCalculator before it is reported as the
                // previous position.
                previousPosition =
                    positionCalculator.calculatePosition(previousState.startPosition)
                previousPressed = previousState.pressed
            }

            val change = PointerId(pointerInput.id) to PointerInputChange(
                id = pointerInput.id,
                uptimeMillis = pointerInput.uptimeMillis,
                position = pointerInput.position,
                pressed = pointerInput.pressed,
                pressure = pointerInput.pressure,
                previousUptimeMillis = previousTime,
                previousPosition = previousPosition,
                previousPressed = previousPressed,
                isConsumed = false,
                type = pointerInput.type,
                scrollDelta = pointerInput.scrollDelta,
                historical = pointerInput.historical
            )

            if (pointerInput.pressed) {
                // The saved state feeds the previous values of the next event for this id.
                states[PointerId(pointerInput.id)] =
                    PressState(pointerInput.uptimeMillis, pointerInput.previousPosition, pointerInput.pressed, pointerInput.type)
            } else {
                states.remove(PointerId(pointerInput.id))
            }

            change
        }

        return PointerInputChangeEvent(
            changes,
            pointerInputEvent
        )
    }

    /**
     * Clears all pointer states.
     */
    fun reset() {
        // After this, the next change of every pointer reports previousPressed as false.
        states.clear()
    }
}
