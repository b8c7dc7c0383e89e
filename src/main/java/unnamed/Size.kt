/*
 * Represents a width and height pair that rejects invalid dimensions at construction and compares
 * by value.
 */
package unnamed

public class Size(public val width: Int, public val height: Int) {
    init {
        // require throws IllegalArgumentException for a zero or negative side, e.g. Size(0, 10),
        // while Int.MIN_VALUE passes.
        require(isSizeValid(width))
        require(isSizeValid(height))
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    public override fun hashCode(): Int {
        // Combines width then height with factor 31, so Size(1, 2) and Size(2, 1) hash
        // differently: 33 versus 63.
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    public override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}

/** A width or height is valid when positive, or Int.MIN_VALUE for the original size. */
private fun isSizeValid(size: Int): Boolean = size > 0 || size == Int.MIN_VALUE
