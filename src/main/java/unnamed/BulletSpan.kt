/*
 * Draws a filled circular bullet in a paragraph's leading margin. getLeadingMargin reserves the
 * bullet's diameter plus the gap. drawLeadingMargin places the circle from the Layout when one is
 * given, and from the line bounds otherwise.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class BulletSpan(
    val bulletRadius: Int,
    val gapWidth: Int,
    val color: Int,
) : LeadingMarginSpan {

    /**
     * Built once on first use and reused for every hardware-accelerated draw; the circle is
     * centred on the origin so a translate positions it.
     */
    private val circlePath = lazy {
        Path().apply {
            addCircle(0.0F, 0.0F, bulletRadius.toFloat(), Path.Direction.CW)
        }
    }

    private val circlePathVal: Path get() = circlePath.value

    override fun getLeadingMargin(first: Boolean): Int {
        // Example: a radius of 4 and a gap of 8 reserve 16 pixels.
        return bulletRadius * 2 + gapWidth
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        lineTop: Int,
        baseline: Int,
        lineBottom: Int,
        text: CharSequence,
        spanStart: Int,
        spanEnd: Int,
        isFirst: Boolean,
        layout: Layout?
    ) {
        // Draws only for the line where this span begins, so a wrapped paragraph gets one bullet.
        if ((text as Spanned).getSpanStart(this) == spanStart) {
            var paintStyle = paint.style
            paint.style = Paint.Style.FILL
            var top: Float
            var start: Float
            if (layout != null) {
                // The circle's centre sits one diameter above the baseline of the span's first
                // line.
                top = layout.getLineBaseline(layout.getLineForOffset(spanStart)) - bulletRadius.toFloat() * 2.0f
            } else {
                top = (lineTop + lineBottom) / 2.0f
            }
            if (layout != null) {
                // Steps back from the text start by the gap plus the radius, mirrored by dir for
                // right-to-left text.
                start = layout.getPrimaryHorizontal(spanStart) - gapWidth * dir - (bulletRadius * dir).toFloat()
            } else {
                start = x + (bulletRadius * dir).toFloat()
            }
            if (canvas.isHardwareAccelerated) {
                canvas.run {
                    save()
                    translate(start, top)
                    drawPath(circlePathVal, paint)
                    restore()
                }
            } else {
                canvas.drawCircle(
                    start, top,
                    bulletRadius.toFloat(), paint
                )
            }
            // The Paint is shared with text drawing, so its original style is put back.
            paint.style = paintStyle
        }
    }

    companion object

}
