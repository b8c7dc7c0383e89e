/*
 * Supplies a fixed task mode given at construction, and release does nothing.
 */
package unnamed

class TaskModeHolder(
    private val taskMode: Int,
) : TaskModeSource {

    override fun getTaskMode(): Int = taskMode

    override fun release() { /* no-op */
    }
}
