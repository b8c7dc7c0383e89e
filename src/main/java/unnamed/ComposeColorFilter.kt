package unnamed

import android.graphics.ColorFilter

/**
 * Wraps a platform ColorFilter. The constructor is internal to this module.
 */
class ComposeColorFilter internal constructor(
    internal val nativeColorFilter: ColorFilter
) {
    /**
     * fromColorMatrix takes the 20-float, row-major 4x5 layout that android.graphics.ColorMatrix
     * uses.
     */
    companion object {
        /**
         * Modify colors so that they appear as if they're being looked at through a given
         * color matrix. See [android.graphics.ColorMatrix]
         */
        fun fromColorMatrix(colorMatrix: FloatArray) = createColorMatrixColorFilter(colorMatrix)

        /**
         * Creates a blend color filter from the given color and [blendMode],
         * which defaults to the srcIn porter duff mode.
         */
        fun fromBlend(
            color: Long,
            blendMode: BlendMode = BlendMode.SrcIn
        ) = createBlendColorFilter(color, blendMode)
    }
}
