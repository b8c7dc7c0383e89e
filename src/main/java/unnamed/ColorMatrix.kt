package unnamed

/**
 * 4x5 matrix for transforming the color and alpha components.
 * The matrix is stored row by row in a single array:
 * [a, b, c, d, e,
 *  f, g, h, i, j,
 *  k, l, m, n, o,
 *  p, q, r, s, t]
 */
@JvmInline
value class ColorMatrix(
    val values: FloatArray = floatArrayOf(
        1f, 0f, 0f, 0f, 0f, // red
        0f, 1f, 0f, 0f, 0f, // green
        0f, 0f, 1f, 0f, 0f, // blue
        0f, 0f, 0f, 1f, 0f  // alpha
    )
)
