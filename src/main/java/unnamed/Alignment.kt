package unnamed

/**
 * Alignment kind, stored as an int.
 */
@JvmInline
value class Alignment(private val value: Int) {

    /**
     * Backed by 0, 1 and 2; equality compares only this int.
     */
    companion object {
        val Start = Alignment(0)

        val Center = Alignment(1)

        val End = Alignment(2)
    }

}
