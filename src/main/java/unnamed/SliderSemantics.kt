/*
 * Adds merged accessibility semantics that report a slider's value as progress range info. The
 * value is clamped into the range first, so 1.5 in the default range 0..1 is reported as 1.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics

fun Modifier.sliderSemantics(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0
): Modifier = semantics(mergeDescendants = true) {
    progressBarRangeInfo = ProgressBarRangeInfo(value.coerceIn(valueRange), valueRange, steps)
}
