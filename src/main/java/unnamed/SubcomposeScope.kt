package unnamed

import androidx.compose.runtime.Composable

/**
 * Measure scope that can compose content for a slot and return the resulting measurables.
 */
interface SubcomposeScope:MeasureScope2 {
    /**
     * Composes [content] for the slot identified by [slotId] and returns
     * the measurables it produces.
     */
    fun subcompose(
        slotId: Any?,
        content: @Composable () -> Unit
    ): List<Measurable>
}
