/*
 * Moves the sheet only through translationY. onLayoutChild lets the parent lay the child out,
 * remembers it and places it. setState and setPeekHeight re-place the remembered sheet at once.
 * Before the first layout they only store the value, which is applied at that layout.
 */
package nl.elmeno.tmobile.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Behavior of a sheet that hangs from the top of its CoordinatorLayout: expanded it shows in full,
 * collapsed only its peek height shows, hidden it sits above the top edge. States use the bottom
 * sheet's numbers (3 expanded, 4 collapsed, 5 hidden).
 */
class TopSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    abstract class TopSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        abstract fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?)
    }

    private var peekHeight = 0
    private var hideable = false
    private var state = STATE_COLLAPSED
    private var callback: TopSheetCallback? = null
    private var sheet: V? = null

    fun setPeekHeight(peekHeight: Int) {
        this.peekHeight = peekHeight
        sheet?.let { place(it) }
    }

    fun setHideable(hideable: Boolean) {
        this.hideable = hideable
    }

    fun setTopSheetCallback(callback: TopSheetCallback?) {
        this.callback = callback
    }

    fun getState(): Int = state

    fun setState(state: Int) {
        // A repeated state, or hiding while the sheet is not hideable, is ignored and no callback
        // fires.
        if (state == this.state || (state == STATE_HIDDEN && !hideable)) return
        val opening = state == STATE_EXPANDED
        this.state = state
        sheet?.let {
            place(it)
            // Nothing animates: onSlide reports the end offset at once (1 only when expanding,
            // else 0), then onStateChanged runs. Neither is called before a sheet has been laid
            // out.
            callback?.onSlide(it, if (opening) 1f else 0f, opening)
            callback?.onStateChanged(it, state)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        sheet = child
        place(child)
        return true
    }

    private fun place(child: V) {
        // Example: a 300px sheet with peek height 80 shifts -220 when collapsed, 0 when expanded
        // and -300 when hidden. A peek height above 300 clamps the collapsed shift to 0.
        child.translationY = when (state) {
            STATE_EXPANDED -> 0f
            STATE_HIDDEN -> -child.height.toFloat()
            else -> -(child.height - peekHeight).coerceAtLeast(0).toFloat()
        }
    }

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
    }
}
