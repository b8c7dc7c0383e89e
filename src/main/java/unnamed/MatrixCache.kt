/*
 * Caches the matrix a target reports through getMatrix, converted by toGlMatrix into a float
 * array, together with its inverse, and recomputes each only after invalidate. Two Matrix objects
 * are swapped so that each fresh reading is compared with the last one, and the conversion is
 * skipped when they are equal. getInverseValues derives the inverse from getMatrixValues and
 * returns null when invertMatrix reports that the matrix cannot be inverted.
 */
package unnamed

import android.graphics.Matrix

internal class MatrixCache<T>(private val getMatrix: T.(Matrix) -> Unit) {
    // scratch matrix that receives the output of getMatrix
    private var previousMatrix: Matrix? = null

    // the matrix from which matrixValues were last computed
    private var currentMatrix: Matrix? = null

    private var matrixValues: FloatArray? = null
    private var inverseValues: FloatArray? = null
    private var matrixDirty = true
    private var inverseDirty = true
    private var inverseValid = true

    fun getMatrixValues(target: T): FloatArray {
        val matrixValues = matrixValues.let {
            if (it == null) {
                newMatrixValues().also {
                    this@MatrixCache.matrixValues = it
                }
            } else {
                it
            }
        }
        if (!matrixDirty) {
            return matrixValues
        }
        val previous = previousMatrix.let {
            if (it == null) {
                Matrix().also {
                    previousMatrix = it
                }
            } else {
                it
            }
        }
        getMatrix(target, previous)
        // Matrix equality compares entries, so an unchanged transform keeps the old values; on a
        // change, the filled scratch matrix becomes current and the old current one is reused as
        // the next scratch.
        if (currentMatrix != previous) {
            toGlMatrix(matrixValues, previous)
            previousMatrix = currentMatrix
            currentMatrix = previous
        }
        matrixDirty = false
        return matrixValues
    }

    fun getInverseValues(target: T): FloatArray? {
        val inverseValues = inverseValues.let {
            if (it == null) {
                newMatrixValues().also {
                    this@MatrixCache.inverseValues = it
                }
            } else {
                it
            }
        }
        if (inverseDirty) {
            // ensure the current matrix is up to date
            val matrix = getMatrixValues(target)
            inverseValid = invertMatrix(matrix, inverseValues)
            inverseDirty = false
        }
        return when {
            inverseValid -> inverseValues
            else -> null
        }
    }

    fun invalidate() {
        matrixDirty = true
        inverseDirty = true
    }
}
