/*
 * Finds where a selection handle is drawn for a text offset and packs the horizontal and vertical
 * coordinates into one Long through PackedOffset.pack.
 */
package unnamed

import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.max

internal fun getHandleOffset(
    textLayoutResult: TextLayoutResult,
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
): Long {
    val horizontalPosition = textLayoutResult.getHandleHorizontalPosition(
        offset,
        isStart,
        areHandlesCrossed
    )

    return PackedOffset.pack(
        horizontalPosition,
        textLayoutResult.getLineBottom(textLayoutResult.getLineForOffset(offset))
    )
}

internal fun TextLayoutResult.getHandleHorizontalPosition(
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
) = getHorizontalPosition(
    offset = offset,
    usePrimaryDirection = getBidiRunDirection(
        if (isStart && !areHandlesCrossed ||
            !isStart && areHandlesCrossed
        ) {
            // A start handle, or an end handle after the handles cross, reads the run direction at
            // offset itself; the primary direction is chosen when that run follows the paragraph
            // direction.
            offset
        } else {
            // the character before the offset, never below index 0
            max(offset - 1, 0)
        }
    ) == getParagraphDirection(offset)
)
