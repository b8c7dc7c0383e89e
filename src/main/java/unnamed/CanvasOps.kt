/*
 * Declares the clip and transform operations a canvas must support; clipPath and translate have
 * defaults, so callers may leave out the clip op or either offset.
 */
package unnamed

interface CanvasOps {
    fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: ClipOp
    )

    fun clipPath(path: Path, clipOp: ClipOp = ClipOp.Default)

    fun transform(matrix: FloatArray)

    fun rotate(degrees: Float, pivot: Offset)

    fun scale(
        scaleX: Float,
        scaleY: Float,
        pivot: Offset
    )

    fun translate(dx: Float = 0.0f, dy: Float = 0.0f)

    fun skew(sx: Float, sy: Float, px: Float, py: Float)
}
