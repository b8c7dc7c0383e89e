package unnamed

import android.graphics.Canvas

/** Drawing and sizing of the numpad. */
object NumpadUtils {

    /** The part of the width kept free above the keys. */
    private const val TOP_OFFSET_FRACTION = 0.04f

    /** Extra top padding for a numpad of the given width, so wider pads sit lower. */
    fun paddingFor(painter: PathPainter, width: Int): Float = width * TOP_OFFSET_FRACTION

    /** Draws the divider line along the top edge of the painter. */
    fun drawDivider(painter: PathPainter, canvas: Canvas) {
        val path = painter.path
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(painter.currentWidth.toFloat(), 0f)
        canvas.drawPath(path, painter.paint)
    }
}
