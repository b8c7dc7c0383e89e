/*
 * Builds a Rect from the offset to the offset plus size.
 */
package unnamed

fun createRect(offset: Offset, size: Size) = Rect(
    offset.x,
    offset.y,
    offset.x + size.width,
    offset.y + size.height
)
