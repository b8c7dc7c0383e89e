package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

// Painter that draws nothing and has no intrinsic size.
object NoopMeasurer : Painter() {

    /**
     * Unspecified means the painter imposes no size on layout.
     */
    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() {
    }
}
