/*
 * Reads positions and alignment lines from each coordinator's lookahead delegate instead of from
 * the coordinator itself. Every member dereferences lookaheadDelegate with !!, so each one throws
 * on a coordinator that has no lookahead delegate.
 */
package unnamed

private class AlignmentLinesHelper(alignmentLinesOwner: ProductListState) :
    AlignmentLines(alignmentLinesOwner) {
    override fun LayoutCoordinator.calculatePositionInParent(position: Offset): Offset {
        val offset = lookaheadDelegate!!.position
        return Offset(offset.x.toFloat(), offset.y.toFloat()) + position
    }

    override fun LayoutCoordinator.alignmentLinesMap(): Map<AlignmentLine, Int> =
        lookaheadDelegate!!.measureResult.alignmentLines

    override fun LayoutCoordinator.calculateAlignmentLine(alignmentLine: AlignmentLine): Int =
        lookaheadDelegate!!.get(alignmentLine)
}
