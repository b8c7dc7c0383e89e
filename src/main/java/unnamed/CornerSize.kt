/*
 * A fixed corner size in dp, compared and hashed by its size alone.
 */
package unnamed

class CornerSize(
    val size: Float
) : ShapeSizeResolver {
    /**
     * The shape size is ignored, so the result depends only on size and the density's dp-to-px
     * conversion.
     */
    override fun toPx(shapeSize: Long, density: Density): Float {
        return density.convertDpToPx(dp = size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize) return false

        if (!size.fastEqual(other.size)) return false

        return true
    }

    override fun hashCode(): Int {
        return size.fastHashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $size.dp)"
    }
}
