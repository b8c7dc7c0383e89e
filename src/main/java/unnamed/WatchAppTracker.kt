package unnamed

import android.content.Context
import com.google.android.gms.wearable.Wearable

/**
 * Reports whether the watch app is in use: the phone hands the account to the watch over the Wear
 * data layer, so a connected watch counts as "positive" for the user property "uses_watch_app".
 */
class WatchAppTracker(
    private val context: Context,
    private val model: Model,
) {
    fun track() {
        // A failed lookup counts as no watch.
        Wearable.getNodeClient(context).connectedNodes.addOnCompleteListener { task ->
            val connected = task.isSuccessful && !task.result.isNullOrEmpty()
            model.analytics.setUserProperty("uses_watch_app", if (connected) "positive" else "negative")
        }
    }
}
