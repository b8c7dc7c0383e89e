package unnamed

import android.graphics.Paint
import android.graphics.Path

/** A view that draws its own decoration with a path and paint, at its current size. */
interface PathPainter {
    val path: Path
    val paint: Paint
    val currentHeight: Int
    val currentWidth: Int
}
