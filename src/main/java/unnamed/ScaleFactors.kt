package unnamed

import androidx.compose.runtime.Stable

@JvmInline
value class ScaleFactors internal constructor(
    @PublishedApi internal val packedValue: Long,
) {
    /**
     * scaleX sits in the high 32 bits, scaleY in the low 32.
     */
    @Stable
    val scaleX: Float
        get() {
            // The check compares the packed Long, since NaN floats never equal each other. Reading
            // Unspecified throws IllegalStateException.
            check(packedValue != Unspecified.packedValue) { "ScaleFactor is unspecified" }
            return Float.fromBits((packedValue shr 32).toInt())
        }

    @Stable
    val scaleY: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "ScaleFactor is unspecified" }
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    /**
     * Companion object holding constants for [ScaleFactors].
     */
    companion object {
        /**
         * [ScaleFactors] containing [Float.NaN] for both [scaleX] and [scaleY]. Indicating an
         * unspecified value.
         */
        @Stable
        val Unspecified: ScaleFactors = ScaleFactors(packScale(Float.NaN, Float.NaN))
    }
}
