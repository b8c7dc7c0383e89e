/*
 * Shrinks a rectangle in place to a centred fraction of its size, with a small extra inset at the
 * top and left.
 */
package unnamed

import android.graphics.Rect

fun insetRect(boundsRect: Rect, widthPercent: Float, heightPercent: Float) {
    val drawWidth = boundsRect.width() * widthPercent
    val drawHeight = boundsRect.height() * heightPercent

    var xOffset = boundsRect.width() - drawWidth
    xOffset /= 2f

    var yOffset = boundsRect.height() - drawHeight
    yOffset = yOffset / 2f
    // Added only to left and top, so a span of 0 to 100 at 0.5 width becomes 29 to 75.
    val paddingCorrection = 4f
    boundsRect.set(
        (boundsRect.left + xOffset + paddingCorrection).toInt(),
        (boundsRect.top + yOffset + paddingCorrection).toInt(),
        (boundsRect.right - xOffset).toInt(),
        (boundsRect.bottom - yOffset).toInt()
    )
}

/**
 * Behaves exactly like insetRect.
 */
fun insetRectCentered(boundsRect: Rect, widthPercent: Float, heightPercent: Float) {
    insetRect(boundsRect, widthPercent, heightPercent)
}
