/*
 * Draws a Painter as a layout with no children, so all the visible output comes from the modifier
 * chain. Semantics are added only when a description is given, the content is clipped to the
 * layout's bounds, and the paint modifier draws with the requested scale, alignment, alpha and
 * filter. The measure policy supplies the size from the constraints alone.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints

@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null
) {
    // With a null description no semantics are added, so accessibility services get no image role
    // for this node.
    val semantics = if (contentDescription != null) Modifier.semantics {
        this.contentDescription = contentDescription
        this.role = Role.Image
    } else Modifier
    // Clipping comes before paint, so a painter scaled past the bounds, for example by
    // ContentScale.Crop, is cut off at the edges.
    Layout(
        content = { },
        measurePolicy = EmptyMeasurePolicy,
        modifier = modifier
            .then(semantics)
            .clipToBounds()
            .paint(
                painter,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
                alignment = alignment
            )
    )
}

object EmptyMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Takes the smallest allowed size, since there are no children to measure; the paint
        // modifier ahead of it can raise those minimums to the painter's size.
        return layout(constraints.minWidth, constraints.minHeight, placementBlock = EmptyLayoutBlock)
    }

    /**
     * Places nothing, because the layout has no children.
     */
    object EmptyLayoutBlock : Function1<Placeable.PlacementScope, Unit> {
        override fun invoke(placeable: Placeable.PlacementScope) {

        }
    }
}
