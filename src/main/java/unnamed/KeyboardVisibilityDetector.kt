/*
 * Detects whether the soft keyboard is open by comparing the root view height with the window's
 * visible frame on each global layout pass, and notifies the listener only when that state
 * changes. The companion keeps one detector per listener: attach replaces an earlier detector for
 * the same listener, and detachListener or clearAll unregister the layout callback and drop the
 * listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class KeyboardVisibilityDetector private constructor(activity: Activity, private var listener: VisibilityListener?) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The activity's content view must already be set, because its first child is the view
     * observed.
     */
    private val contentView: View =
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    private val density = activity.resources.displayMetrics.density

    /**
     * Null means nothing has been reported yet, which forces the next layout pass to notify.
     */
    private var lastKeyboardOpen: Boolean? = null

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    val isKeyboardVisible: Boolean
        get() {
            val r = Rect()
            contentView.getWindowVisibleDisplayFrame(r)
            // Example: a 2400px root with a 1500px visible frame at density 3 gives 900px, or
            // 300dp, so the keyboard counts as open.
            val heightDiff = contentView.rootView.height - (r.bottom - r.top)
            // The keyboard counts as open when more than 100dp of the window is covered
            val isOpen = heightDiff / density > 100.0f
            return isOpen
        }

    fun detach() {
        listener = null
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun refresh() {
        // Clearing the last state makes the following call notify even if visibility did not
        // change.
        lastKeyboardOpen = null
        onGlobalLayout()
    }

    override fun onGlobalLayout() {
        val isKeyboardOpen = isKeyboardVisible
        if (listener != null && (lastKeyboardOpen == null || isKeyboardOpen != lastKeyboardOpen)) {
            lastKeyboardOpen = isKeyboardOpen

            if (listener != null) {
                listener?.onKeyboardVisibilityChanged(isKeyboardOpen)
            }
        }
    }

    interface VisibilityListener {
        fun onKeyboardVisibilityChanged(isVisible: Boolean)
    }

    companion object KeyboardHelper {
        private val instances = HashMap<VisibilityListener, KeyboardVisibilityDetector>()

        fun attach(activity: Activity, listener: VisibilityListener): KeyboardVisibilityDetector {
            // Detaching first keeps a previous detector for this listener from staying registered
            // on its view tree.
            detachListener(listener)

            val detector = KeyboardVisibilityDetector(activity, listener)
            instances[listener] = detector
            return detector
        }

        fun hideKeyboard(activeView: View) {
            val manager = activeView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(activeView.windowToken, 0)
        }

        fun clearAll() {
            for (listener in instances.keys) {
                val detector = instances[listener]
                if (detector != null) {
                    detector.detach()
                }
            }
            instances.clear()
        }

        fun detachListener(listener: VisibilityListener) {
            if (instances.containsKey(listener)) {
                val detector = instances[listener]
                if (detector != null) {
                    detector.detach()
                }
                instances.remove(listener)
            }
        }
    }
}
