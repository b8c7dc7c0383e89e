/*
 * Maps integer codes to text layout alignments. Codes 3 and 4 use left and right alignments
 * resolved once when the object initialises.
 */
package unnamed

import android.text.Layout

object TextAlignmentMapper {
    // ALIGN_LEFT and ALIGN_RIGHT are looked up by name; ALIGN_NORMAL is used when one is missing.
    private val LEFT_ALIGNMENT: Layout.Alignment
    private val RIGHT_ALIGNMENT: Layout.Alignment

    init {
        val alignments: Array<Layout.Alignment> = Layout.Alignment.values()
        var leftAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        var rightAlignment: Layout.Alignment = leftAlignment
        val n: Int = alignments.size
        // Each constant is checked by name, so the order of the enum's values does not affect the
        // result.
        for (i in 0 until n) {
            val possibleAlignment = alignments[i]
            if (possibleAlignment.name == "ALIGN_LEFT") {
                leftAlignment = possibleAlignment
            } else if (possibleAlignment.name == "ALIGN_RIGHT") {
                rightAlignment = possibleAlignment
            }
        }
        LEFT_ALIGNMENT = leftAlignment
        RIGHT_ALIGNMENT = rightAlignment
    }

    fun toAlignment(value: Int): Layout.Alignment {
        when (value) {
            // Codes 0 to 2 use public constants; for example, 3 returns ALIGN_LEFT when the enum
            // has it.
            0 -> return Layout.Alignment.ALIGN_NORMAL
            1 -> return Layout.Alignment.ALIGN_OPPOSITE
            2 -> return Layout.Alignment.ALIGN_CENTER
            3 -> return LEFT_ALIGNMENT
            4 -> return RIGHT_ALIGNMENT
        }
        // Any code outside 0 to 4, such as -1 or 5, falls back to ALIGN_NORMAL.
        return Layout.Alignment.ALIGN_NORMAL
    }
}
