package unnamed

import android.content.Context

object NotificationsChecker {

    fun areNotificationsEnabled(
        context: Context
    ): Boolean {
        // True only when both checks pass.
        val notificationManager = lf2.b(context)
        return (notificationManager.e() && notificationManager.d())
    }
}
