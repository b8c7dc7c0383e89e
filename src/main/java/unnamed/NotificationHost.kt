package unnamed

import nl.elmeno.tmobile.my.view.NotificationView

/** An activity that shows in-app notifications in its own [NotificationView]. */
interface NotificationHost {
    fun notificationView(): NotificationView
}
