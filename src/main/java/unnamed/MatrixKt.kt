package unnamed

import android.graphics.Matrix

/**
 * Loads a 4x4 column-major array into this 3x3 row-major Matrix.
 */
fun Matrix.setFrom(matrix: FloatArray) {
    // Only transforms with no Z involvement are accepted; anything else throws
    // IllegalArgumentException.
    require(
        matrix[2] == 0f &&
            matrix[6] == 0f &&
            matrix[10] == 1f &&
            matrix[14] == 0f &&
            matrix[8] == 0f &&
            matrix[9] == 0f &&
            matrix[11] == 0f
    ) {
        "Android does not support arbitrary transforms"
    }
    // Swap the order in place
    val originalXTrans = matrix[0]
    val originalXSkew = matrix[1]
    val originalValue2 = matrix[2]
    val originalYSkew = matrix[4]
    val originalYScale = matrix[5]
    val originalXPerspective = matrix[3]
    val originalValue6 = matrix[6]
    val originalYPerspective = matrix[7]
    val originalValue8 = matrix[8]
    val originalOPerspective = matrix[15]
    val originalXTranslation = matrix[12]
    val originalYTranslation = matrix[13]
    matrix[0] = originalXTrans
    matrix[1] = originalYSkew
    matrix[2] = originalXTranslation
    matrix[3] = originalXSkew
    matrix[4] = originalYScale
    matrix[5] = originalYTranslation
    matrix[6] = originalXPerspective
    matrix[7] = originalYPerspective
    matrix[8] = originalOPerspective
    // setValues reads only the first nine entries.
    setValues(matrix)
    // Restore the first nine values of the array
    matrix[0] = originalXTrans
    matrix[1] = originalXSkew
    matrix[2] = originalValue2
    matrix[3] = originalXPerspective
    matrix[4] = originalYSkew
    matrix[5] = originalYScale
    matrix[6] = originalValue6
    matrix[7] = originalYPerspective
    matrix[8] = originalValue8
}

/**
 * Populates the contents of this FloatArray as a 4x4 matrix from the values of [matrix].
 *
 * @param matrix matrix to get values from
 * @throws ArrayIndexOutOfBoundsException if there is not room in this FloatArray to store the Matrix
 */
fun FloatArray.setFrom(matrix: Matrix) {
    // getValues fills nine row-major entries; they become a 16-entry column-major matrix, e.g.
    // index 2 to 12.
    matrix.getValues(this)
    val originalXTrans = this[0]
    val originalXSkew = this[1]
    val originalYSkew = this[3]
    val originalYScale = this[4]
    val originalXPerspective = this[6]
    val originalYPerspective = this[7]
    val originalOPerspective = this[8]
    val originalXTranslation = this[2]
    val originalYTranslation = this[5]
    this[0] = originalXTrans
    this[1] = originalYSkew
    // The Z row and column are filled as identity.
    this[2] = 0f
    this[3] = originalXPerspective
    this[4] = originalXSkew
    this[5] = originalYScale
    this[6] = 0f
    this[7] = originalYPerspective
    this[8] = 0f
    this[9] = 0f
    this[10] = 1f
    this[11] = 0f
    this[12] = originalXTranslation
    this[13] = originalYTranslation
    this[14] = 0f
    this[15] = originalOPerspective
}
