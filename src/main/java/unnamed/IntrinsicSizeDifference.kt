/*
 * Window insets equal to one set minus another, computed side by side with each side floored at
 * zero. Equality and hash follow the two operand insets, so instances built from equal operands
 * are interchangeable.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

internal class IntrinsicSizeDifference(
    val included: WindowInsets,
    val excluded: WindowInsets
) : WindowInsets {
    /**
     * For example, an included top of 48 and an excluded top of 24 give 24; an excluded top of 60
     * gives -12, clamped to 0.
     */
    override fun getTop(density: Density) = max(
        included.getTop(density) - excluded.getTop(density),
        0
    )

    override fun getLeft(
        density: Density,
        layoutDirection: LayoutDirection
    ) = max(
        included.getLeft(density, layoutDirection) -
                excluded.getLeft(density, layoutDirection),
        0
    )

    override fun getBottom(density: Density) = max(
        included.getBottom(density) - excluded.getBottom(density),
        0
    )

    override fun getRight(
        density: Density,
        layoutDirection: LayoutDirection
    ) = max(
        included.getRight(density, layoutDirection) -
                excluded.getRight(density, layoutDirection),
        0
    )

    /**
     * Order matters: swapping included and excluded gives another value and compares unequal.
     */
    override fun equals(other: Any?) =
        other is IntrinsicSizeDifference && other.included == included &&
                other.excluded == excluded

    override fun hashCode() = (included.hashCode() * 31) + excluded.hashCode()

    override fun toString() = "($included - $excluded)"
}
