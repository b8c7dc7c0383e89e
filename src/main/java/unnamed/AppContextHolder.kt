package unnamed

import android.content.Context

/**
 * Holds the application context that the Application hands to [Bootstrapper] at start.
 */
class AppContextHolder(context: Context) {
    val context: Context = context.applicationContext ?: context
}
