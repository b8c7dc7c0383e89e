/*
 * A Modifier node whose onEvent runs the replaceable onDraw lambda, then calls inform.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class DrawingNode(
    var onDraw: Releasable.() -> Unit
) : Modifier.Node(), ScreenCallbacks {
    override fun ContentReleasable.onEvent() {
        onDraw(this)
        inform()
    }
}
