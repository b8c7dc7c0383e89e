package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells a listener when the soft keyboard opens or closes in an activity: the keyboard counts as
 * open while it covers more than a quarter of the window's content.
 */
object KeyboardVisibility {

    interface Listener {
        fun onVisibilityChanged(openOrClose: Boolean)
    }

    private val registered = HashMap<Listener, Pair<View, ViewTreeObserver.OnGlobalLayoutListener>>()

    fun register(activity: Activity, listener: Listener) {
        unregister(listener)
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        var open = isOpen(root)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val nowOpen = isOpen(root)
            if (nowOpen != open) {
                open = nowOpen
                listener.onVisibilityChanged(nowOpen)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        registered[listener] = Pair(root, layoutListener)
    }

    fun unregister(listener: Listener) {
        registered.remove(listener)?.let { (root, layoutListener) ->
            root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun isOpen(root: View): Boolean {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height
        return height > 0 && height - visible.bottom > height / 4
    }
}
