/*
 * A Compose measure policy that neither measures nor places any child, so children never appear.
 * It reports a size equal to the incoming minimum constraints; for example, with min 0x0 and max
 * 100x100 the layout is 0x0.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

object BoxMeasurePolicy : MeasurePolicy {

    /**
     * A single placement block, reused by every measure pass, that places nothing.
     */
    private val emptyBlock: Placeable.PlacementScope.() -> Unit = {}

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        return layout(
            constraints.minWidth,
            constraints.minHeight,
            placementBlock = emptyBlock
        )
    }

}
