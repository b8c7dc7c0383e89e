package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * A text popup next to an anchor view, inflated from a layout whose text view has the id
 * tooltip_text (or that is itself a text view). [prepare] measures it, [show] shows it above the
 * anchor for Gravity.TOP and below it otherwise.
 */
class TooltipPopup private constructor(
    private val anchor: View,
    private val window: PopupWindow,
    private val gravity: Int
) {
    fun prepare() {
        window.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    fun show() {
        val yOffset = if (gravity == Gravity.TOP) -(anchor.height + window.contentView.measuredHeight) else 0
        window.showAsDropDown(anchor, 0, yOffset)
    }

    fun dismiss() = window.dismiss()

    class Builder(private val anchor: View, @LayoutRes private val layout: Int) {
        private var cancelable = false
        private var gravity = Gravity.BOTTOM
        private var text: CharSequence? = null

        /** A cancelable popup closes on a tap outside it. */
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setGravity(gravity: Int) = apply { this.gravity = gravity }

        fun setText(text: CharSequence?) = apply { this.text = text }

        fun build(): TooltipPopup {
            val content = LayoutInflater.from(anchor.context).inflate(layout, null)
            val textView = content as? TextView ?: content.findViewById(R.id.tooltip_text)
            textView?.text = text
            val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            window.isOutsideTouchable = cancelable
            return TooltipPopup(anchor, window, gravity)
        }
    }
}
