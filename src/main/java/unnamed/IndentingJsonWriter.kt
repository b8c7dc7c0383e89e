/*
 * Pretty-prints JSON on top of JsonWriterBase. indent marks a newline as pending and deepens the
 * level, and newlineAndIndent clears the flag and then writes a newline plus the settings' indent
 * string once per level.
 */
package unnamed

class IndentingJsonWriter(writer: JsonSink, private val json: ShapeModifier) : JsonWriterBase(writer) {

    /** Number of indents taken before the current element  */
    private var indentDepth = 0

    override fun indent() {
        setNewlinePending(true)
        indentDepth++
    }

    override fun writeSpace() {
        writeChar(' ')
    }

    override fun newlineAndIndent() {
        setNewlinePending(false)
        writeString("\n")
        repeat(indentDepth) {
            writeString(json.settings().indentString())
        }
    }

    /**
     * Only lowers the depth and queues no newline.
     */
    override fun unIndent() {
        indentDepth--
    }

}
