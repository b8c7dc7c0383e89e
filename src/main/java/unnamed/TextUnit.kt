/*
 * Wraps a packed Long, where Unspecified is 0, Sp sets bit 32 and Em sets bit 33. toString names
 * these three and returns Invalid for any other value.
 */
package unnamed

@JvmInline
public value class TextUnit internal constructor(public val packedValue: Long) {

    public companion object {

        public val Unspecified: TextUnit = TextUnit(0x0L)

        public val Sp: TextUnit = TextUnit(0x100000000L)

        public val Em: TextUnit = TextUnit(0x200000000L)
    }

    override fun toString(): String {
        return when (this) {
            Unspecified -> "Unspecified"
            Sp -> "Sp"
            Em -> "Em"
            else -> "Invalid"
        }
    }
}
