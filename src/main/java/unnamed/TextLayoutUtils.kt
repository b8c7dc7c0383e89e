package unnamed

import android.graphics.Paint
import android.text.Layout
import kotlin.math.abs

/**
 * Returns the horizontal offset of an ellipsized left-to-right line whose left edge lies before
 * the start of the layout (negative line left), taking the ellipsis width and centre alignment
 * into account. Returns 0 otherwise, including for right-to-left paragraphs.
 *
 * @param lineIndex The index for the line for which we want to find the ellipsis start offset.
 * @param paint The paint object, used to measure width of the ellipsis. We use the
 * layout's paint if none is provided.
 */
internal fun Layout.getEllipsisOffsetStart(
    lineIndex: Int,
    paint: Paint = this.paint
): Float {
    val lineLeft = getLineLeft(lineIndex)

    // Only left-to-right lines pushed left of 0 are handled; every other line yields 0.
    if (lineEllipsized(lineIndex) &&
        getParagraphDirection(lineIndex) == Layout.DIR_LEFT_TO_RIGHT &&
        lineLeft < 0
    ) {
        val lineLeftWithoutEllipsis = getPrimaryHorizontal(getLineStart(lineIndex) +
                getEllipsisStart(lineIndex))
        // Width of the text kept before the ellipsis, measured from the line's left edge.
        val lineEllipsizedStart = lineLeftWithoutEllipsis - lineLeft
        // Measured with the given paint, which may differ from the layout's own.
        val ellipsisWidth = paint.measureText("\u2026")
        val offset =
            if (this.getParagraphAlignment(lineIndex) == Layout.Alignment.ALIGN_CENTER) {
                // With lineLeft -20, kept width 80, ellipsis 10 and width 100: centred gives 20 +
                // 10 / 2 = 25, otherwise 20 + 10 = 30.
                abs(lineLeft) + (this.width - (lineEllipsizedStart + ellipsisWidth)) / 2
            } else {
                abs(lineLeft) + (this.width - (lineEllipsizedStart + ellipsisWidth))
            }
        return offset
    }

    return 0f
}

/**
 * Returns the offset of an ellipsized right-to-left line whose right edge extends past the
 * layout width, taking the ellipsis width and centre alignment into account. Returns 0
 * otherwise, including for left-to-right paragraphs.
 *
 * @param lineIndex The index for the line for which we want to find the ellipsis end offset.
 * @param paint The paint object, used to measure width of the ellipsis. We use the
 * layout's paint if none is provided.
 */
internal fun Layout.getEllipsisOffsetEnd(
    lineIndex: Int,
    paint: Paint = this.paint
): Float {
    if (lineEllipsized(lineIndex)) {
        val paragraphDirection = getParagraphDirection(lineIndex)
        // Only right-to-left lines whose right edge passes the layout width are handled.
        if (paragraphDirection == Layout.DIR_RIGHT_TO_LEFT &&
            this.width < getLineRight(lineIndex)
        ) {
            val lineRightWithoutEllipsis = getPrimaryHorizontal(getLineStart(lineIndex) +
                    getEllipsisStart(lineIndex))
            val lineEllipsizedEnd = getLineRight(lineIndex) - lineRightWithoutEllipsis
            val ellipsisWidth = paint.measureText("\u2026")
            // With width 100, line right 120, kept width 80 and ellipsis 10: centred gives -20 -
            // 10 / 2 = -25, otherwise -20 - 10 = -30.
            val xVal =
                if (this.getParagraphAlignment(lineIndex) == Layout.Alignment.ALIGN_CENTER) {
                    (this.width - getLineRight(lineIndex)) - (this.width -
                            (lineEllipsizedEnd + ellipsisWidth)) / 2
                } else {
                    (this.width - getLineRight(lineIndex)) - (this.width -
                            (lineEllipsizedEnd + ellipsisWidth))
                }
            return xVal
        }
    }

    return 0f
}
