/*
 * Scheduled task that calls its click callback each time it runs and then returns the fixed -1L.
 */
package unnamed

class ClickableItem(val title: String, val enabled: Boolean, val onClick: () -> Unit) :
    ScheduledTask(title = title, enabled = enabled) {

    override fun runOnce(): Long {
        onClick.invoke()
        return -1L
    }
}
