/*
 * Converts an integer blend mode to the platform value and sets it on a Paint.
 */
package unnamed

import android.graphics.Paint

object PaintBlendHelper {
    fun applyBlendMode(paint: Paint, mode: Int) {
        paint.blendMode = toPlatformBlendMode(mode)
    }
}
