/*
 * Maps positions into a TextLayoutResult's coordinate space, using the two LayoutCoordinates
 * stored as startHandle and endHandle. Callers set the handles through the setters. Until both are
 * set and attached, mapToLayout returns positions unchanged. toLocalPosition first passes a
 * position through coerceWithin with a rectangle derived from the handles. The query methods then
 * resolve line indexes, character offsets, and whether a point lies horizontally within its line.
 */
package unnamed

class TextLayoutMapper(val value: TextLayoutResult) {
    private var startHandle: LayoutCoordinates? = null
    private var endHandle: LayoutCoordinates? = null

    fun getStartHandle(): LayoutCoordinates? = startHandle

    fun getEndHandle(): LayoutCoordinates? = endHandle

    fun setStartHandle(startHandle: LayoutCoordinates?) {
        this.startHandle = startHandle
    }

    fun setEndHandle(endHandle: LayoutCoordinates?) {
        this.endHandle = endHandle
    }

    /**
     * Called on startHandle. It yields endHandle's bounding box of the receiver when the receiver
     * is attached, and Rect.Zero when the receiver is detached or null, or when endHandle is null.
     */
    private val LayoutCoordinates?.asAdjustmentMatrix: Rect
        get() = (if (this?.isAttached == true) {
            endHandle?.localBoundingBoxOf(this)
        } else {
            Rect.Zero
        }) ?: Rect.Zero

    fun getLineIndexAtVertical(vertical: Float): Int {
        val position =
            offsetOf(0f, vertical).toLocalPosition.mapToLayout
        val y = Offset.getY(position)

        return value.getLineForVerticalPosition(y)
    }

    fun getOffsetForPosition(position: Long, coerceInVisibleBounds: Boolean = true): Int {
        // With coerceInVisibleBounds false, the raw position skips coerceWithin but is still
        // mapped into layout coordinates.
        val p = if (coerceInVisibleBounds) position.toLocalPosition else position

        return value.getOffsetForPosition(p.mapToLayout)
    }

    fun isPositionInBounds(offset: Long): Boolean {
        val position = offset.toLocalPosition.mapToLayout
        val line = value.getLineForVerticalPosition(Offset.getY(position))
        val offsetX = Offset.getX(position)

        // Both bounds are inclusive. A point left of getLineLeft or right of getLineRight counts
        // as outside even though its vertical position falls on a line.
        return offsetX >= value.getLineLeft(line) && offsetX <= value.getLineRight(line)
    }

    val Long.toLocalPosition get() = coerceWithin(this, startHandle.asAdjustmentMatrix)

    val Long.mapToLayout: Long
        get(): Long {
            // Both handles must be set and attached for the conversion through localPositionOf;
            // otherwise the position is returned as is.
            if (startHandle != null && endHandle != null) {
                val transformedPosition =
                    if (startHandle!!.isAttached && endHandle!!.isAttached) {
                        startHandle!!.localPositionOf(endHandle!!, this)
                    } else {
                        this
                    }

                return transformedPosition
            }

            return this
        }

    fun getLineEndOffset(lineIndex: Int, visibleEnd: Boolean = false): Int {
        return value.getLineEnd(lineIndex, visibleEnd)
    }
}
