/*
 * Adds an animated shimmer to an element. A diagonal gradient goes from an edge color through the
 * theme's highlight color and back, and it slides across the element in an infinite 1.5-second
 * loop inside a 4dp rounded shape. The element's measured size is kept in remembered state and
 * sets both the animation range and the gradient's extent.
 */
package unnamed

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

fun Modifier.shimmerEffect(): Modifier = composed {
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The offset runs from -2×width to 2×width, so for a 100px-wide element the gradient start
    // moves from -200 to 200 each cycle. Before the first layout the size is zero, so both ends
    // are 0 and nothing moves until the size is recorded.
    val animatedOffset by infiniteTransition.animateFloat(
        initialValue = -2f * size.width,
        targetValue = 2f * size.width,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500)
        ),
        label = ""
    )
    val backgroundColor = LocalAppColors.current.highlight
    // From the current offset, the gradient covers one element width horizontally and the full
    // height vertically.
    val backgroundModifier = background(
        brush = Brush.linearGradient(
            colors = listOf(ShimmerEdgeColor, backgroundColor, ShimmerEdgeColor),
            start = Offset(animatedOffset, 0f),
            end = Offset(animatedOffset + size.width, size.height.toFloat())
        ),
        shape = RoundedCornerShape(4.dp)
    )
    // The gradient width follows the measured size of the element
    backgroundModifier.onGloballyPositioned { size = it.size }
}
