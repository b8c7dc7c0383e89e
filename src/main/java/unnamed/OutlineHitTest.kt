/*
 * Tests whether a point lies inside an outline, choosing the test by outline kind. Plain
 * rectangles use a half-open bounds check. Rounded rectangles use bounds plus per-corner ellipse
 * checks when the radii fit, and a path test otherwise. Other shapes intersect a tiny square
 * around the point with the path. The two optional Path arguments are scratch paths the caller may
 * reuse; a new Path is made when one is null.
 */
package unnamed

/**
 * Radii fit when each pair of corner radii along a side sums to no more than that side; e.g. width
 * 100 with top radii 60 and 50 fails, since 110 > 100.
 */
private fun RoundRect.isSimpleRoundRect(): Boolean {
    return topLeft.x + topRight.x <= width &&
        bottomLeft.x + bottomRight.x <= width &&
        topLeft.y + bottomLeft.y <= height &&
        topRight.y + bottomRight.y <= height
}

internal fun isHit(
    outline: Outline,
    x: Float,
    y: Float,
    tmpTouchPointPath: Path?,
    tmpOpPath: Path?
): Boolean {
    return when (outline) {
        is Outline.RectOutline -> containsPoint(outline.rect, x, y)
        is Outline.RoundRectOutline -> containsInRoundedOutline(outline, x, y, tmpTouchPointPath, tmpOpPath)
        is Outline.PathOutline -> pathContains(outline.path, x, y, tmpTouchPointPath, tmpOpPath)
    }
}

private fun pathContains(
    path: Path,
    x: Float,
    y: Float,
    tmpTouchPointPath: Path?,
    tmpOpPath: Path?
): Boolean {
    // The square, 0.01 on each side, gives the point an area, so its intersection with the path
    // can be non-empty.
    val rect = Rect(x - 0.005f, y - 0.005f, x + 0.005f, y + 0.005f)
    val touchPointPath = tmpTouchPointPath ?: Path()
    touchPointPath.addRect(rect)

    val opPath = tmpOpPath ?: Path()
    opPath.op(path, touchPointPath, PathOperation.Intersect)

    val isClipped = opPath.isEmpty
    // Both paths are cleared so that reused scratch paths start empty on the next call.
    opPath.reset()
    touchPointPath.reset()

    // A non-empty intersection means the touch point lies on the path.
    return !isClipped
}

private fun containsInRoundedOutline(
    outline: Outline.RoundRectOutline,
    x: Float,
    y: Float,
    tmpTouchPointPath: Path?,
    tmpOpPath: Path?
): Boolean {
    val roundRect = outline.roundRect
    return when {
        // Right and bottom edges are exclusive, matching containsPoint.
        x < roundRect.left || x >= roundRect.right ||
            y < roundRect.top || y >= roundRect.bottom -> false
        roundRect.isSimpleRoundRect() -> {
            val topLeftCenterX = roundRect.left + roundRect.topLeft.x
            val topLeftCenterY = roundRect.top + roundRect.topLeft.y
            val topRightCenterX = roundRect.right - roundRect.topRight.x
            val topRightCenterY = roundRect.top + roundRect.topRight.y
            val bottomRightCenterX = roundRect.right - roundRect.bottomRight.x
            val bottomRightCenterY = roundRect.bottom - roundRect.bottomRight.y
            val bottomLeftCenterX = roundRect.left + roundRect.bottomLeft.x
            val bottomLeftCenterY = roundRect.bottom - roundRect.bottomLeft.y

            when {
                // Only a point inside a corner's radius box is tested against that corner's
                // ellipse; any other point within the bounds counts as a hit. E.g. top-left radius
                // 10 at the origin, point (2,2): the center is (10,10), and 64/100 + 64/100 = 1.28
                // > 1, so it misses.
                x < topLeftCenterX && y < topLeftCenterY -> {
                    isInsideCorner(
                        x, y, roundRect.topLeft,
                        topLeftCenterX, topLeftCenterY
                    )
                }
                x < bottomLeftCenterX && y > bottomLeftCenterY -> {
                    isInsideCorner(
                        x, y, roundRect.bottomLeft,
                        bottomLeftCenterX, bottomLeftCenterY
                    )
                }
                x > topRightCenterX && y < topRightCenterY -> {
                    isInsideCorner(
                        x, y, roundRect.topRight,
                        topRightCenterX, topRightCenterY
                    )
                }
                x > bottomRightCenterX && y > bottomRightCenterY -> {
                    isInsideCorner(
                        x, y, roundRect.bottomRight,
                        bottomRightCenterX,
                        bottomRightCenterY
                    )
                }
                else -> true
            }
        }
        else -> {
            // When radii overlap, the rounded rectangle is turned into a path and tested with
            // pathContains.
            val roundRectPath = tmpOpPath ?: Path()
            roundRectPath.addRoundRect(roundRect)
            pathContains(roundRectPath, x, y, tmpTouchPointPath, tmpOpPath)
        }
    }
}

private fun isInsideCorner(
    x: Float,
    y: Float,
    cornerRadius: Offset,
    centerX: Float,
    centerY: Float
): Boolean {
    val translatedX = x - centerX
    val translatedY = y - centerY
    val rx = cornerRadius.x
    val ry = cornerRadius.y
    // The point is inside when (dx/rx)² + (dy/ry)² is at most 1.
    return (translatedX * translatedX) / (rx * rx) + (translatedY * translatedY) / (ry * ry) <= 1f
}

private fun containsPoint(rect: Rect, x: Float, y: Float): Boolean {
    return rect.left <= x && x < rect.right && rect.top <= y && y < rect.bottom
}
