/*
 * Builds a Rect from two corners, or from an offset plus a size; for example, offset (1,2) with
 * size 3×4 gives (1,2,4,6).
 */
package unnamed

fun fromPoints(topLeft: Offset, bottomRight: Offset): Rect {
    return Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
}

fun fromDimensions(offset: Offset, size: Size): Rect {
    return Rect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
}
