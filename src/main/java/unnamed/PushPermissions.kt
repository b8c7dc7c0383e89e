package unnamed

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat

/**
 * The permission to show push messages. Before Android 13 it cannot be asked for: notifications
 * that are off there can only be turned on in the system settings, so they count as blocked.
 */
object PushPermissions {
    fun isBlocked(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            !NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Asks for the permission through [launcher]; below Android 13 there is nothing to ask. */
    fun request(launcher: ActivityResultLauncher<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
