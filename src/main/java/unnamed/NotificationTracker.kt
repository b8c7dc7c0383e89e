package unnamed

import android.os.Bundle

/**
 * Logs what is done with the notifications attached to the invoices: one opened, clicked or
 * otherwise used. Each goes to the screen's event logger under its own name, with the
 * notification's id and category.
 */
class NotificationTracker(private val logger: EventLogger) {

    fun trackOpened(event: Event) = log("notification_opened", event)

    fun trackClick(event: Event) = log("notification_clicked", event)

    fun trackInteraction(event: Event) = log("notification_interaction", event)

    private fun log(name: String, event: Event) =
        logger.logEvent(name, Bundle().apply {
            putString("id", event.id)
            putString("category", event.category)
        })

    /** A notification, by its id and category. */
    open class Event(val id: String, val category: String) {
        /** The notification was shown to the user. */
        class Opened(id: String, category: String) : Event(id, category)
    }
}
