/*
 * Reports notifications as enabled only when the app may post notifications and also use
 * full-screen intents.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationsChecker {

    fun areNotificationsEnabled(
        context: Context
    ): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        return (notificationManager.areNotificationsEnabled() && notificationManager.canUseFullScreenIntent())
    }
}
