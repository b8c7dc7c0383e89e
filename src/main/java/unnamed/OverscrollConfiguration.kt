/*
 * Holds an overscroll glow colour and draw padding, with value equality, hashing and toString over
 * both fields.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues

class OverscrollConfiguration(
    val glowColor: Color = Color(
        4284900966
    ),
    val drawPadding: PaddingSpec = PaddingValues()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, then compares glowColor and drawPadding.
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfiguration
        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal configurations hash alike.
     */
    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=${glowColor}, drawPadding=$drawPadding)"
}
