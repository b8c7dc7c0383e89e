/*
 * Marks text as a clickable link whose tap is passed on as a long click on the view. It is tinted
 * with linkColor, or with the paint's own link color when that is null. Spans with equal linkColor
 * compare equal.
 */
package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(
    public val linkColor: Int? = null,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        widget.performLongClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor ?: ds.linkColor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkSpan) return false

        if (linkColor != other.linkColor) return false

        return true
    }

    override fun hashCode(): Int {
        return linkColor?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TextLinkSpan(linkColor=$linkColor)"
    }
}
