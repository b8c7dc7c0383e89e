package unnamed

/**
 * Represents an [EditCommand] that sets the composing text in a text input field. If there is no
 * active composition, this text will be inserted as the new composition. If there is an existing
 * composition present, its contents will be replaced with the contents of this command.
 *
 * @param annotatedString The composing text on which this command can operate.
 * @param newCursorPosition The new cursor position relative to the inserted text. If greater than 0,
 * the cursor will be placed at the end of the inserted text and then moved forward
 * `newCursorPosition - 1` characters. If less than or equal to 0, the cursor will be placed
 * before the inserted text and then moved backward `-newCursorPosition` characters.
 */
class SetComposingTextCommand(
    val annotatedString: AnnotatedString,
    val newCursorPosition: Int
) : EditCommand {
    /** Converts a String to [AnnotatedString]. */
    constructor(text: String, newCursorPosition: Int) : this(
        AnnotatedString(text),
        newCursorPosition
    )

    /**
     * The composing text on which this command operates.
     */
    val text: String
        get() = annotatedString.text

    /**
     * Applies this command to the given editing buffer.
     */
    override fun applyTo(buffer: EditingBuffer) {
        if (buffer.hasComposition()) {
            // Start is saved before replace so the new composition can span exactly the inserted
            // text.
            val start = buffer.compositionStart
            buffer.replace(
                start = buffer.compositionStart,
                end = buffer.compositionEnd,
                text = text
            )

            if (text.isNotEmpty()) {
                buffer.setComposition(start, start + text.length)
            }
        } else {
            // if there is no composition, the text replaces the selection and becomes the new
            // composition
            val start = buffer.selectionStart
            buffer.replace(
                start = buffer.selectionStart,
                end = buffer.selectionEnd,
                text = text
            )

            // do not set composition for empty text
            if (text.isNotEmpty()) {
                buffer.setComposition(start, start + text.length)
            }
        }

        // The formula treats cursor as the end of the inserted text: with "abc" ending at 8,
        // newCursorPosition 1 gives 8, 3 gives 10, 0 gives 5 and -2 gives 3. Results outside the
        // buffer are clamped to 0..length.
        val cursor = buffer.cursor
        buffer.cursor = (
            if (newCursorPosition > 0) {
                cursor + newCursorPosition - 1
            } else {
                cursor + newCursorPosition - text.length
            }
        ).coerceIn(0, buffer.length)
    }

    /**
     * Equality compares only plain text and cursor position, so commands whose annotatedString
     * differs only in spans are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingTextCommand) return false
        if (text != other.text) return false
        if (newCursorPosition != other.newCursorPosition) return false
        return true
    }

    /**
     * Uses the same two fields as equals, keeping equal commands' hashes equal.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String =
        "SetComposingTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
}
