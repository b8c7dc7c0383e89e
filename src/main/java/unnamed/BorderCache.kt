/*
 * Holds drawing objects that are kept and reused across border draws. The border path is created
 * on the first request and the same path is returned after that.
 */
package unnamed

data class BorderCache(
    var imageBitmap: ScreenSpacing? = null,
    var canvas: DrawCanvas? = null,
    var canvasDrawScope: CanvasDrawScope? = null,
    private var borderPath: Path2? = null
) {
    fun getBorderPath(): Path2 = borderPath ?: PathFactory.createPath().also { borderPath = it }
}
