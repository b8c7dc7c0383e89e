package unnamed

import androidx.compose.material.ElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object DefaultElevationOverlay : ElevationOverlay {
    /**
     * Applies an elevation overlay on top of [color] when the current colors are dark and
     * [elevation] is above zero; otherwise returns [color] unchanged.
     */
    @Composable
    override fun apply(color: Color, elevation: Dp): Color {
        var resultColor = color
        val colors = MaterialTheme.colors

        // Only dark colors with positive elevation change. The foreground color is blended over
        // the base color rather than replacing it.
        if (elevation > 0.dp && !colors.isLight) {
            resultColor = elevationForegroundColor(color, elevation).compositeOver(color)
        }

        return resultColor
    }
}
