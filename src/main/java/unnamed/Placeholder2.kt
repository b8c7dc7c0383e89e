/*
 * Holds a width, a height and a vertical alignment, with equality and hashing over all three
 * fields. Because the fields are var, changing one changes equals and hashCode results for the
 * same instance. toString prints the name Placeholder.
 */
package unnamed

class Placeholder2(
    var width: TextUnit,
    var height: TextUnit,
    var placeholderVerticalAlign: PlaceholderVerticalAlign,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Placeholder2) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (placeholderVerticalAlign != other.placeholderVerticalAlign) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + placeholderVerticalAlign.hashCode()
        return result
    }

    override fun toString(): String {
        return "Placeholder(width=$width, height=$height, placeholderVerticalAlign=$placeholderVerticalAlign)"
    }
}
