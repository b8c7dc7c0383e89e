/*
 * Draws a PainterSource into a Compose Canvas through a remembered PainterDrawState. It uses an
 * android Matrix that scales the source bounds by contentScale and offsets them by alignment. The
 * draw state, the matrix and the last applied color filter persist across recompositions, so the
 * matrix is reset on every draw and filters are swapped only when they change. Without a drawable
 * painter, only an empty Box is laid out.
 */
package unnamed

import android.graphics.Matrix
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

@Composable
fun drawPainter(
    painter: PainterSource?,
    alpha: Float,
    modifier: Modifier = Modifier,
    filterBitmap: Boolean = false,
    useMipmap: Boolean = false,
    clipToBounds: Boolean = false,
    colorFilter: PainterColorFilter? = null,
    alignment: PainterAlignment = PainterAlignment.default,
    contentScale: PainterContentScale = PainterContentScale.default,
) {
    val drawState = remember { PainterDrawState() }
    val matrix = remember { Matrix() }
    var lastColorFilter by remember { mutableStateOf<PainterColorFilter?>(null) }
    // A null painter, or a duration of exactly 0f, draws nothing. Any other duration, including a
    // negative one, reaches the Canvas.
    if (painter != null && painter.duration != 0f) {
        Canvas(modifier.fillMaxSize()) {
            val canvas = drawContext.canvas
            val srcSize = Size(
                width = painter.bounds.width().toFloat(),
                height = painter.bounds.height().toFloat()
            )
            val dstSize = IntSize(
                size.width.roundToInt(),
                size.height.roundToInt()
            )
            val scaleFactor = contentScale.computeScaleFactor(srcSize, size)
            val postScaledSize = srcSize.scaleSizeBy(scaleFactor)
            val align = alignment.align(
                postScaledSize,
                dstSize,
                this.layoutDirection
            )
            matrix.reset()
            // preTranslate followed by preScale scales points first and then moves them by the
            // alignment offset. For example, a 100x50 source with scale 2 covers 200x100, starting
            // at align.
            matrix.preTranslate(
                align.x.toFloat(),
                align.y.toFloat()
            )
            matrix.preScale(
                scaleFactor.scaleX,
                scaleFactor.scaleY
            )

            drawState.setSource(painter)
            // Swap the attached filter only when it changed since the last draw
            if (colorFilter != lastColorFilter) {
                // The previous filter is removed before the new one is applied, and a null
                // colorFilter only removes.
                lastColorFilter?.removeFrom(drawState)
                colorFilter?.applyTo(drawState)
                lastColorFilter = colorFilter
            }
            drawState.setFilterBitmap(filterBitmap)
            drawState.setUseMipmap(useMipmap)
            drawState.setClipToBounds(clipToBounds)
            drawState.setAlpha(alpha)
            drawState.draw(
                canvas.nativeCanvas,
                matrix
            )
        }
    } else {
        Box(modifier)
    }
}

/**
 * Truncates toward zero rather than rounding: a width of 10 scaled by 0.75 gives 7.5, which
 * becomes 7.
 */
private fun Size.scaleSizeBy(scaleFactor: ScaleFactor): IntSize =
    IntSize(
        (width * scaleFactor.scaleX).toInt(),
        (height * scaleFactor.scaleY).toInt()
    )
