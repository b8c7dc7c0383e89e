/*
 * Moves the pop-up icon onto a separate close image button and sends the enabled state and click
 * listeners to that button instead of the whole view. Because setIcon does not call super, the
 * title text view gets no compound icon, and because setOnClickListener only forwards, the layout
 * itself never receives the listener.
 */
package nl.elmeno.tmobile.my.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import unnamed.IdRes

class Tele2PopUpCloseView(
    context: Context,
    attrs: AttributeSet?
): PopUpCloseView(context, attrs) {
    override fun setEnabled(enabled: Boolean) {
        getImageButton().isEnabled = enabled
        super.setEnabled(enabled)
    }

    private fun getImageButton(): ImageButton {
        return findViewById(IdRes.closeButton)
    }

    override fun setIcon(drawable: Drawable?) {
        getImageButton().setImageDrawable(drawable)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        getImageButton().setOnClickListener(listener)
    }
}
