/*
 * Fills a caller's float matrix with the transform from a view's local coordinates to window
 * coordinates. mapViewToRoot recurses to the topmost View first, so transforms are applied from
 * the root down: the root's window location, then each view's scroll, position and own matrix. The
 * location array and tempMatrix are shared scratch buffers, so one instance must not serve
 * overlapping calls.
 */
package unnamed

import android.graphics.Matrix
import android.view.View

class ViewOffsetCalculator internal constructor() : ViewMatrixCalculator {
    private val location = IntArray(2)
    private val tempMatrix: FloatArray =
        MatrixOps.create()

    override fun computeOffset(view: View, matrix: FloatArray) {
        // Reset first, since every later step multiplies into the existing contents.
        MatrixOps.reset(matrix)

        mapViewToRoot(view, matrix)
    }

    private fun concatMatrix(
        matrix: FloatArray,
        other: Matrix,
    ) {
        tempMatrix.setFrom(other)
        MatrixMath.multiply(matrix, tempMatrix)
    }

    private fun translate(matrix: FloatArray, x: Float, y: Float) {
        MatrixOps.reset(tempMatrix)
        MatrixOps.translate(tempMatrix, x, y)
        MatrixMath.multiply(matrix, tempMatrix)
    }

    private fun mapViewToRoot(view: View, matrix: FloatArray) {
        val parent = view.parent
        if (parent is View) {
            mapViewToRoot(parent, matrix)

            translate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(matrix, view.left.toFloat(), view.top.toFloat())
        } else {
            view.getLocationInWindow(location)
            // Translate to root
            translate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(matrix, location[0].toFloat(), location[1].toFloat())
        }

        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            concatMatrix(matrix, viewMatrix)
        }
    }
}
