/*
 * Holds a horizontal scale and a skew for text, defaulting to 1 and 0, which equal the shared
 * Identity value. Equality compares both floats.
 */
package unnamed

public class TextGeometricTransform(
    public val scaleX: Float = 1.0f,
    public val skewX: Float = 0.0f
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false

        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        // For example, the hash combines the two values as 31 * scaleX.hashCode() +
        // skewX.hashCode(), so swapped values hash differently.
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    public companion object Companion {
        /**
         * An object of [TextGeometricTransform] that represents a text without any transformations.
         */
        public val Identity: TextGeometricTransform = TextGeometricTransform(scaleX = 1.0f, skewX = 0f)
    }
}
