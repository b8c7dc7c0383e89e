/*
 * Returns an item's distance from its snap position. Both paddings are removed from the viewport
 * (1000 - 50 - 50 = 900) before snapPositionInLayout is asked for the position, and the result is
 * itemOffset minus that position.
 */
package unnamed

internal fun Density.snapPositionOffset(
    mainAxisViewPortSize: Int,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    itemSize: Int,
    itemOffset: Int,
    itemIndex: Int,
    snapPositionInLayout: SnapPositionInLayout,
): Float {
    val viewPortSize = mainAxisViewPortSize - beforeContentPadding - afterContentPadding
    val startPosition = with(snapPositionInLayout) {
        position(viewPortSize, itemSize, itemIndex)
    }
    return itemOffset.toFloat() - startPosition
}
