/*
 * A Style that paints with a shader brush at a given alpha; color is always Color.Unspecified,
 * since the brush supplies the paint.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

data class BrushStyle(
    val value: ShaderBrush,
    override val alpha: Float
) : Style {
    override val brush: Brush
        get() = value

    override val color: Color
        get() = Color.Unspecified
}
