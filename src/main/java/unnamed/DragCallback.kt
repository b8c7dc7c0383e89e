/*
 * Listener for drag events, with points and deltas passed as Long.
 */
package unnamed

interface DragCallback {
    fun onDragStarted(startPoint: Long)
    fun onDragBy(delta: Long)
    fun onDragTo(point: Long)
    fun onStop()
    fun onCancel()
    fun onFling()
}
