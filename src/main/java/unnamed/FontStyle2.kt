/*
 * Wraps an Int as an inline font style with two named values, 0 for Normal and 1 for Italic.
 */
package unnamed

@JvmInline
public value class FontStyle2 @PublishedApi internal constructor(private val value: Int) {
    public companion object {
        public val Normal: FontStyle2 = FontStyle2(0)
        public val Italic: FontStyle2 = FontStyle2(1)
    }

    public override fun toString(): String {
        // Any other wrapped value prints as Invalid.
        return when (this) {
            Normal -> "Normal"
            Italic -> "Italic"
            else -> "Invalid"
        }
    }
}
