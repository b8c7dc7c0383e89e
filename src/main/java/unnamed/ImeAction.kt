/*
 * Wraps an IME action code in an inline value class, with named constants for codes 0 to 7 and a
 * readable toString.
 */
package unnamed

@JvmInline
value class ImeAction(val value: Int) {

    override fun toString(): String {
        // Matches against the constants' values, so any code outside 0..7, such as ImeAction(9),
        // prints "Invalid".
        return when (value) {
            None.value -> "None"
            Default.value -> "Default"
            Go.value -> "Go"
            Search.value -> "Search"
            Send.value -> "Send"
            Previous.value -> "Previous"
            Next.value -> "Next"
            Done.value -> "Done"
            else -> "Invalid"
        }
    }

    companion object {
        val Default: ImeAction = ImeAction(1)
        val None: ImeAction = ImeAction(0)
        val Go: ImeAction = ImeAction(2)
        val Search: ImeAction = ImeAction(3)
        val Send: ImeAction = ImeAction(4)
        val Previous: ImeAction = ImeAction(5)
        val Next: ImeAction = ImeAction(6)
        val Done: ImeAction = ImeAction(7)
    }
}
