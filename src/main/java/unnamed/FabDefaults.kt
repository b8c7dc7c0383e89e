package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Default elevations: 6 at rest, 12 pressed, 8 hovered and 8 focused.
 */
object FabDefaults {

    /**
     * Represents the default elevation for a [FloatingActionButton] in different states.
     *
     * @param defaultElevation the elevation to use when the [FloatingActionButton] is
     * not pressed or focused.
     * @param pressedElevation the elevation to use when the [FloatingActionButton] is
     * pressed.
     * @param focusedElevation the elevation to use when the [FloatingActionButton] is
     * focused.
     * @param hoveredElevation the elevation to use when the [FloatingActionButton] is
     * hovered.
     */
    @Composable
    fun elevation(
        defaultElevation: Dimension = Dimension(6f),
        pressedElevation: Dimension = Dimension(12f),
        hoveredElevation: Dimension = Dimension(8f),
        focusedElevation: Dimension = Dimension(8f)
    ): FabElevation = remember(
        defaultElevation, pressedElevation, hoveredElevation, focusedElevation
    ) {
        // Keyed on all four values, so the same instance is returned until one changes. Positional
        // order is default, pressed, hovered, focused, which differs from the order in the doc
        // comment.
        DefaultFabElevation(
            defaultElevation,
            pressedElevation,
            hoveredElevation,
            focusedElevation
        )
    }
}
