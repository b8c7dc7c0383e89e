package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

/** Visible when show is true, else gone. */
fun View.showIf(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.showOrHide(show: Boolean) = showIf(show)

fun View.visibleIf(show: Boolean) = showIf(show)

/** The label's text in this view's context; a null label clears the text. */
fun TextView.applyText(text: SubscriptionLabel?) {
    this.text = text?.label(context)
}

fun TextView.setFormattedText(text: SubscriptionLabel?) = applyText(text)

fun View.visible(show: Boolean) = showIf(show)

/** The drawable, or null for no drawable (0 or -1). */
fun Context.getDrawableOr(@DrawableRes drawable: Int): Drawable? = if (drawable > 0) getDrawableCompat(drawable) else null
