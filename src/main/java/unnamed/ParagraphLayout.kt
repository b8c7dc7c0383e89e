package unnamed

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi

// Decorator class on top of layout for caching and optimizations.
class ParagraphLayout(val layout: Layout) {
    /**
     * Exclusive paragraph ends, each just past a '\n', with the last one equal to the text length.
     * For example, "ab\ncd" gives [3, 5]. Empty text gives [0], so there is always at least one
     * paragraph. For "ab\n" the loop stops at 3 == length, so no empty trailing paragraph is
     * added.
     */
    val paragraphEnds = mutableListOf<Int>().also {
        var lastEnd = 0
        do {
            lastEnd = layout.text.indexOf('\n', lastEnd)
            lastEnd = when {
                lastEnd < 0 -> layout.text.length
                else -> lastEnd + 1
            }
            it.add(lastEnd)
        } while (lastEnd < layout.text.length)
    }

    // Lazily created Bidi objects, in one-to-one correspondence with paragraphs
    val bidiCache = MutableList<Bidi?>(paragraphEnds.size) { null }

    // Parallel array indicating which items in bidiCache have already been computed
    val bidiComputed = BooleanArray(paragraphEnds.size)

    /**
     * Reused between calls only while no cached Bidi was built over it; see the hand-off at the
     * end of getParagraphBidi.
     */
    var scratchBuffer: CharArray? = null

    /**
     * Total number of paragraphs in the layout.
     */
    val paragraphCount: Int = paragraphEnds.size

    /**
     * Returns the Bidi object for a given paragraph.  This is lazily created
     * if necessary.  If the paragraph has only one direction run, then
     * we return null to indicate that the bidi object is not needed.
     */
    fun getParagraphBidi(paragraphIndex: Int): Bidi? {
        // Retrieve the cached object if available
        if (bidiComputed[paragraphIndex]) {
            return bidiCache[paragraphIndex]
        }
        val paragraphStart = if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1]
        val paragraphEnd = paragraphEnds[paragraphIndex]
        val paragraphLen = paragraphEnd - paragraphStart
        var buffer = scratchBuffer
        // Only grows. A larger leftover buffer is reused, and paragraphLen bounds every read.
        if (buffer == null || buffer.size < paragraphLen) {
            buffer = CharArray(paragraphLen)
        }
        TextUtils.getChars(layout.text, paragraphStart, paragraphEnd, buffer, 0)
        var bidi: Bidi?

        // If a paragraph requires bidi processing, create an actual Bidi object to handle it.

        bidi = if (Bidi.requiresBidi(buffer, 0, paragraphLen)) {
            val dir: Int
            // Base direction comes from the layout's paragraph direction, not from the text
            // itself.
            dir = if (isRtlParagraph(paragraphIndex)) Bidi.DIRECTION_RIGHT_TO_LEFT
            else Bidi.DIRECTION_LEFT_TO_RIGHT
            Bidi(buffer, 0, null, 0, paragraphLen, dir)
        } else {
            null
        }

        // A single run needs no Bidi object
        if (bidi != null && bidi.runCount == 1) {
            bidi = null
        }

        // Cache the computed object
        bidiCache[paragraphIndex] = bidi
        // Marking as computed also caches a null result, so unidirectional paragraphs are not
        // rescanned.
        bidiComputed[paragraphIndex] = true
        // A buffer handed to a kept Bidi is not reused. A freshly allocated one leaves the
        // existing scratch buffer in place.
        if (bidi != null) {
            // Discard the scratch buffer if we keep the bidi object
            scratchBuffer = if (buffer === scratchBuffer) null else scratchBuffer
        } else {
            scratchBuffer = buffer
        }
        return bidi
    }

    fun getHorizontal(offset: Int, primary: Boolean): Float =
        if (primary) layout.getPrimaryHorizontal(offset) else layout.getSecondaryHorizontal(offset)

    fun getOffsetHorizontal(offset: Int, usePrimaryDirection: Boolean, upstream: Boolean): Float {
        var offset = offset
        if (!upstream) {
            return getHorizontal(offset, usePrimaryDirection)
        }
        // adjust positions between RTL/LTR runs
        val line = lineForOffsetAdjusted(layout, offset, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        // Only offsets on a line boundary are ambiguous between the two adjacent runs. Offsets 0
        // and the text length have just one side.
        if (offset == lineStart || offset == lineEnd) {
            if (offset == 0 || offset == layout.text.length) {
                return getHorizontal(offset, usePrimaryDirection)
            }

            val paraIndex = findParagraphIndex(offset, upstream)
            val paraDir: Boolean = isRtlParagraph(paraIndex)

            // Adjust for trailing whitespace
            val spaceOnRight = trimTrailingWhitespace(lineEnd).coerceAtLeast(lineStart)
            val paraStart = getParagraphStart(paraIndex)
            // The Bidi covers one paragraph, so line bounds are made paragraph-relative.
            val start = lineStart - paraStart
            val end = spaceOnRight - paraStart
            val bidi = getParagraphBidi(paraIndex)
            val lineBidi: Bidi? = bidi?.createLineBidi(start, end)
            if (lineBidi == null || lineBidi.runCount == 1) {
                // Case of unidirectional text on the line, either LTR or RTL
                val lineStartIsRTL = layout.isRtlCharAt(lineStart)
                val preferLineStart = if (usePrimaryDirection || paraDir == lineStartIsRTL) !paraDir else paraDir
                return if (if (offset == lineStart) preferLineStart else !preferLineStart)
                    layout.getLineLeft(line)
                else layout.getLineRight(line)
            }

            val runCount = lineBidi.runCount
            // Line Bidi run offsets start at 0; adding lineStart makes them text offsets.
            val runs = Array(runCount) { i ->
                BidiRun(
                    lineBidi.getRunStart(i) + lineStart,
                    lineBidi.getRunLimit(i) + lineStart,
                    lineBidi.getRunLevel(i) % 2 == 1
                )
            }
            val runLevels = ByteArray(lineBidi.runCount)
            for (i in runLevels.indices) {
                runLevels[i] = lineBidi.getRunLevel(i).toByte()
            }
            // Puts the runs into left-to-right visual order using their levels.
            Bidi.reorderVisually(runLevels, 0, runs, 0, runs.size)
            if (offset == lineStart) {
                // Find the visual run that starts at the offset
                val index = runs.indexOfFirst { it.start == offset }
                val leftRun = runs[index]
                val runIsRTL = if (usePrimaryDirection || paraDir == leftRun.isRtl) !paraDir else paraDir
                if (index == 0 && runIsRTL) {
                    return layout.getLineLeft(line)
                }
                if (index == runs.lastIndex && !runIsRTL) {
                    return layout.getLineRight(line)
                }
                // Otherwise, return the primary horizontal of the neighbouring run's start
                return if (runIsRTL) layout.getPrimaryHorizontal(runs[index - 1].start)
                else layout.getPrimaryHorizontal(runs[index + 1].start)
            }
            // Offsets inside trailing whitespace snap to the trimmed end, so they can match a run
            // end.
            if (offset > spaceOnRight) {
                offset = trimTrailingWhitespace(offset).coerceAtLeast(lineStart)
            }
            // Find the visual run that ends at the offset
            val i = runs.indexOfFirst { it.end == offset }
            val rightRun = runs[i]
            val rightIsRTL = if (!usePrimaryDirection && paraDir != rightRun.isRtl) !paraDir else paraDir
            if (i == 0 && rightIsRTL) {
                return layout.getLineLeft(line)
            }
            if (i == runs.lastIndex && !rightIsRTL) {
                return layout.getLineRight(line)
            }
            // Otherwise, return the primary horizontal of the neighbouring run's end
            return if (rightIsRTL) layout.getPrimaryHorizontal(runs[i - 1].end)
            else layout.getPrimaryHorizontal(runs[i + 1].end)
        } else {
            return getHorizontal(offset, usePrimaryDirection)
        }
    }

    /**
     * Example with ends [3, 5]: offset 3 is found at index 0, so the result is 1, the paragraph
     * starting at 3; upstream returns 0 instead. Offset 4 has insertion point 1, so the result is
     * 1.
     */
    fun findParagraphIndex(offset: Int, upstream: Boolean): Int {
        val index = paragraphEnds.binarySearch(offset).let {
            if (it < 0)
                -it - 1
            else
                it + 1
        }
        if (upstream && index > 0 && offset == paragraphEnds[index - 1]) {
            return index - 1
        }
        return index
    }

    fun isRtlParagraph(paragraphIndex: Int): Boolean {
        val start = getParagraphStart(paragraphIndex)
        val line = layout.getLineForOffset(start)
        return layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT
    }

    fun getParagraphStart(paragraphIndex: Int): Int =
        if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1]

    fun isWhitespace(c: Char): Boolean =
        // Some characters are only whitespace in the context of other characters and thus aren't handled here
        // (like combining diacritical marks U+300..U+36F or zero width joiner U+200D)
        when (c) {
            ' ', '\n',
            '\u1680', // OGHAM SPACE MARK
            in '\u2000'..'\u2006', in '\u2008'..'\u200A', // EN QUAD..HAIR SPACE, not figure space U+2007
            '\u205F', // MEDIUM MATHEMATICAL SPACE
            '\u3000', // IDEOGRAPHIC SPACE
                -> true
            else -> false
        }


    /**
     * Returns the offset just after the last non-whitespace char before lineEnd. It is 0 if every
     * char before it is whitespace.
     */
    fun trimTrailingWhitespace(lineEnd: Int) =
        (lineEnd - 1 downTo 0)
            .takeWhile { layout.text[it].let(::isWhitespace) }
            .size
            .let { lineEnd - it }

    data class BidiRun(val start: Int, val end: Int, val isRtl: Boolean)
}
