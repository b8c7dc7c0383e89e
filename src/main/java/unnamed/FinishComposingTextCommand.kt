/*
 * Edit command that only calls the buffer's a(); every instance equals every other and hashes
 * alike.
 */
package unnamed

class FinishComposingTextCommand : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        buffer.a()
    }

    override fun equals(other: Any?): Boolean = other is FinishComposingTextCommand

    override fun hashCode(): Int = FinishComposingTextCommand::class.hashCode()

    override fun toString(): String = "FinishComposingTextCommand()"
}
