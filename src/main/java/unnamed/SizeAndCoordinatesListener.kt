package unnamed

/**
 * Receives the size and the coordinates of a placed layout.
 */
interface SizeAndCoordinatesListener : jp1 {
    /**
     * Both callbacks default to doing nothing, so implementers override only what they need.
     */
    fun onSizeChanged(size: Long) = Unit

    fun onPlaced(coordinates: u74) = Unit
}
