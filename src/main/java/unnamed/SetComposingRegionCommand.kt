/*
 * An edit command that drops any current composition and marks a new composing region, clamping
 * both ends to the buffer and accepting them in either order.
 */
package unnamed

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

data class SetComposingRegionCommand(val start: Int, val end: Int) :
    EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        if (buffer.hasComposition()) {
            // Committing first means a collapsed range leaves no composition at all.
            buffer.commitComposition()
        }
        val composingStart = start.coerceIn(0, buffer.length)
        val composingEnd = end.coerceIn(0, buffer.length)
        // Example: start 5 and end 2 on a 10-character buffer mark 2 to 5; start 3 and end 3 mark
        // nothing.
        if (composingStart != composingEnd) {
            if (composingStart < composingEnd) {
                buffer.setComposition(composingStart, composingEnd)
            } else {
                buffer.setComposition(composingEnd, composingStart)
            }
        }
    }
}
