package unnamed

import android.content.Context
import com.google.android.gms.wearable.Wearable

/**
 * Finds out whether a watch is connected to the phone over the Wearable data layer. While one is,
 * the more menu shows the watch token options (isDebug); the answer arrives later and is handed to
 * onStatusChanged. After dismiss no answer is handed on any more.
 */
class WatchStatusHelper(context: Context, private val onStatusChanged: (Boolean) -> Unit) {

    var isDebug: Boolean = false
        private set

    private var isDismissed = false

    init {
        Wearable.getNodeClient(context.applicationContext).connectedNodes
            .addOnSuccessListener { nodes ->
                if (!isDismissed) {
                    isDebug = nodes.isNotEmpty()
                    onStatusChanged(isDebug)
                }
            }
    }

    fun dismiss() {
        isDismissed = true
    }
}
