/*
 * A placeable sized once from ig3.a(width, height) through R0; Q0 ignores every placement request
 * and f0 answers Integer.MIN_VALUE for any alignment line.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

class FixedSizePlaceable(width: Int, height: Int) : ry5() {

    init {
        R0(ig3.a(width, height))
    }

    override fun Q0(position: Long, zIndex: Float, layerBlock: ((GraphicsLayerScope) -> Unit)?) { }

    override fun f0(alignmentLine: ta): Int {
        return Integer.MIN_VALUE
    }
}
