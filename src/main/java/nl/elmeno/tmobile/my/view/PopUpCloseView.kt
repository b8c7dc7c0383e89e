/*
 * Shows a vertical layout whose title text view holds a label with a leading icon. Text and icon
 * come from attributes and fall back to a close label string and a close icon. setContent passes
 * them to setText and setIcon, and setIcon is open so a subclass can place the icon elsewhere.
 */
package nl.elmeno.tmobile.my.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import unnamed.AnimatorRes
import unnamed.AttributeIdTable
import androidx.core.content.ContextCompat
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.StringRes

open class PopUpCloseView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    init {
        setOrientation(VERTICAL)
        LayoutInflater.from(context).inflate(LayoutIds.popUpCloseView, this, true)
        // The try/finally recycles the typed array even if a read throws; the pair is split into
        // text and icon.
        val (text, icon) = context.theme.obtainStyledAttributes(attrs, AttributeIdTable.PopUpCloseViewStyleable, 0, 0)
            .run {
                try {
                    getString(AttributeIdTable.popUpText) to getDrawable(AttributeIdTable.popUpIcon)
                } finally {
                    recycle()
                }
            }

        // setContent runs inside the base constructor, so an overridden setIcon runs before the
        // subclass's own initializers.
        setContent(
            text ?: context.getString(StringRes.closeLabel),
            icon ?: ContextCompat.getDrawable(context, AnimatorRes.closeIcon)
        )
    }

    fun setContent(text: String?, icon: Drawable?) {
        setText(text)
        setIcon(icon)
    }

    /**
     * Looks up the title view on each call instead of caching it.
     */
    private fun getTextView(): AppCompatTextView {
        return findViewById(IdRes.titleView)
    }

    open fun setIcon(drawable: Drawable?) {
        getTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setText(string: CharSequence?) {
        getTextView().text = string
    }
}
