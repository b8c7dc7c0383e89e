package nl.elmeno.tmobile.my.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells one listener its scroll position on every change (the header screens
 * fade their navigation bar by it).
 */
class ListenableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int)
    }

    private var scrollChangedListener: OnScrollChangedListener? = null

    /** A later listener replaces the earlier one; null removes it. */
    fun setOnScrollChangeListener(listener: OnScrollChangedListener?) {
        scrollChangedListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
    }
}
