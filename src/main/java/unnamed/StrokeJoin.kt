package unnamed

/**
 * Type definition for how to paint the connectors on connecting paths.
 */
@JvmInline
value class StrokeJoin internal constructor(private val value: Int) {
    companion object {
        val Miter = StrokeJoin(0)
        val Round = StrokeJoin(1)
        val Bevel = StrokeJoin(2)
    }

    /**
     * Any value other than 0, 1 or 2 prints as Unknown.
     */
    override fun toString() = when (this) {
        Miter -> "Miter"
        Round -> "Round"
        Bevel -> "Bevel"
        else -> "Unknown"
    }
}
