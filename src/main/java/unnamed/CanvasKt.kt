/*
 * Renders an empty Spacer whose modifier is extended by b, which receives the onDraw lambda.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.b

@Composable
fun Canvas(
    modifier: Modifier,
    onDraw: DrawScope.() -> Unit
) {
    Spacer(modifier = modifier.b(onDraw))
}
