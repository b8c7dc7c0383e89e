package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A Size holds a width and a height.
 */
@JvmInline
value class DpSize(val packedValue: Long) {
    val width: Dp
        get() {
            // Reading either side of Unspecified throws IllegalStateException.
            check(packedValue != Unspecified.packedValue) {
                "DpSize is unspecified"
            }
            // Width is held in the high 32 bits and height in the low 32 bits, each stored as the
            // raw bits of a Float.
            return Float.fromBits((packedValue shr 32).toInt()).dp
        }

    val height: Dp
        get() {
            check(packedValue != Unspecified.packedValue) {
                "DpSize is unspecified"
            }
            return Float.fromBits((packedValue and 0xffffffffL).toInt()).dp
        }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = if (packedValue != Unspecified.packedValue) {
        "$width x $height"
    } else {
        "DpSize.Unspecified"
    }

    companion object {
        /**
         * A [DpSize] with zero width and height
         */
        val Zero: DpSize = DpSize(0.0f.dp, 0.0f.dp)

        val Unspecified: DpSize = DpSize(Dp.Unspecified, Dp.Unspecified)
    }
}
