/*
 * Tracks a semantics node's id, previous scroll values and axis ranges; it counts as ready only
 * while it is contained in allScopes.
 */
package unnamed

internal class ScrollableSemanticsNode(
    val semanticsNodeId: Int,
    val allScopes: MutableList<ScrollableSemanticsNode>,
    var oldXValue: Float?,
    var oldYValue: Float?,
    var horizontalScrollAxisRange: ScrollAxisRange?,
    var verticalScrollAxisRange: ScrollAxisRange?,
) : Settled {
    override fun isReady(): Boolean {
        return allScopes.contains(this)
    }
}
