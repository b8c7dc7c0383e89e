package unnamed

import android.text.Layout

/**
 * Returns the line that contains [offset].
 *
 * When [offset] is exactly the start of a line, [upstream] selects the previous line; when it is
 * exactly the end of a line, a non-[upstream] lookup selects the next line.
 *
 * @param offset a character offset
 */
fun Layout.lineForOffsetAdjusted(offset: Int, upstream: Boolean): Int {
    // Offsets at or before zero clamp to the first line.
    if (offset <= 0) {
        return 0
    }

    // Offsets at or past the text end clamp to the last line.
    if (offset >= text.length) {
        return lineCount - 1
    }
    // An offset on a line boundary may belong to either neighbouring line
    val calculatedLine = getLineForOffset(offset)
    val lineStart = getLineStart(calculatedLine)
    val lineEnd = getLineEnd(calculatedLine)

    // Example with lines "ab" and "cd": offset 2 is line 1's start, and upstream returns line 0.
    // Since offset > 0 here, line 0's start never matches, so the result stays non-negative.
    if (lineStart == offset || lineEnd == offset) {
        return if (lineStart == offset) {
            if (upstream) calculatedLine - 1 else calculatedLine
        } else {
            if (upstream) calculatedLine else calculatedLine + 1
        }
    }

    return calculatedLine
}
