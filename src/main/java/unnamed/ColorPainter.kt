package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * A custom painter that simply draws a rectangle with the specified [color]
 * using [androidx.compose.ui.graphics.drawscope.DrawScope.drawRect].
 *
 * Note: This will respect the [ColorPainter.alpha] provided in [applyAlpha]
 * to configure the paint that is used when drawing the color. This will also
 * apply a colorFilter that is provided in [applyColorFilter].
 *
 * @param color [Color] to be drawn in the drawing area.
 */
class ColorPainter(val color: Color) : Painter() {
    var alpha: Float = 1.0f
    var colorFilter: ColorFilter? = null

    /**
     * Unspecified intrinsic size means the painter has no preferred size and fills whatever bounds
     * it is drawn into.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        drawRect(color = color, alpha = alpha, colorFilter = colorFilter)
    }

    /**
     * Returning true tells Painter that alpha is applied here during drawRect, so no separate
     * layer is needed for it.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Equality and hashCode use only color, so painters that differ only in alpha or colorFilter
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ColorPainter) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "ColorPainter(color=$color)"
    }
}
