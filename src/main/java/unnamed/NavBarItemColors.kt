/*
 * Holds the colours of a navigation bar item and turns its selected and enabled flags into
 * animated icon and text colours. Both composable getters use the same precedence: disabled beats
 * selected, which beats unselected. Each colour change animates over a 100 ms tween. Equality and
 * hashing take in all seven colours, so instances with equal colours compare equal.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween

class NavBarItemColors(
    val selectedIconColor: Color,
    val selectedTextColor: Color,
    val selectedIndicatorColor: Color,
    val unselectedIconColor: Color,
    val unselectedTextColor: Color,
    val disabledIconColor: Color,
    val disabledTextColor: Color
) {
    @Composable
    internal fun iconColor(selected: Boolean, enabled: Boolean): State<Color> {
        return animateColorAsState(
            if (!enabled) {
                disabledIconColor
            } else if (selected) {
                selectedIconColor
            } else {
                unselectedIconColor
            },
            tween(100)
        )
    }

    @Composable
    internal fun textColor(selected: Boolean, enabled: Boolean): State<Color> {
        return animateColorAsState(
            if (!enabled) {
                disabledTextColor
            } else if (selected) {
                selectedTextColor
            } else {
                unselectedTextColor
            },
            tween(100)
        )
    }

    /**
     * All seven colours must match; the order of the checks does not change the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is NavBarItemColors) return false

        if (selectedIconColor != other.selectedIconColor) return false
        if (unselectedIconColor != other.unselectedIconColor) return false

        if (selectedTextColor != other.selectedTextColor) return false
        if (unselectedTextColor != other.unselectedTextColor) return false

        if (selectedIndicatorColor != other.selectedIndicatorColor) return false

        if (disabledIconColor != other.disabledIconColor) return false
        if (disabledTextColor != other.disabledTextColor) return false

        return true
    }

    /**
     * Combines the same seven fields that equals compares, using a 31 multiplier, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = selectedIconColor.hashCode()
        result = 31 * result + unselectedIconColor.hashCode()
        result = 31 * result + selectedTextColor.hashCode()
        result = 31 * result + unselectedTextColor.hashCode()
        result = 31 * result + selectedIndicatorColor.hashCode()
        result = 31 * result + disabledIconColor.hashCode()
        result = 31 * result + disabledTextColor.hashCode()
        return result
    }
}
