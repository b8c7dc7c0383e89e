/*
 * Builds a view's transform in window coordinates and writes it as a GL matrix. One Matrix and one
 * location array are reused across calls.
 */
package unnamed

import android.graphics.Matrix
import android.view.View

class WindowOffsetMatrix : WindowMatrixCalculator {
    private val matrix = Matrix()
    private val location = IntArray(2)

    override fun updateWindowMatrix(view: View, matrix: FloatArray) {
        this.matrix.reset()
        // Maps the view's local coordinates to screen coordinates, including ancestor transforms.
        view.transformMatrixToGlobal(this.matrix)

        // Walk up to the root view of the hierarchy
        var current = view
        var parent = current.parent
        while (parent is View) {
            current = parent
            parent = current.parent
        }

        current.getLocationOnScreen(location)
        val x1 = location[0]
        val y1 = location[1]

        current.getLocationInWindow(location)
        val x2 = location[0]
        val y2 = location[1]

        // Shifts by the root's window-minus-screen offset, turning screen coordinates into window
        // coordinates. For example, a root at screen (0,100) and window (0,0) shifts by (0,-100).
        this.matrix.postTranslate(
            (x2 - x1).toFloat(),
            (y2 - y1).toFloat()
        )

        // Writes into the array parameter, which shadows the Matrix field.
        matrix.toGlMatrix(this.matrix)
    }
}
