package unnamed

/**
 * Defines the corner shapes applied to the shape of the core components.
 *
 * See [ShapeDefaults] for the default values.
 *
 * @param extraSmall the shape applied to the smallest components.
 * @param small the shape applied to small components.
 * @param medium the shape applied to medium sized components.
 * @param large the shape applied to large components.
 * @param extraLarge the shape applied to the largest components.
 */
@Immutable
class Shapes(
    val extraSmall: CornerRadiusValues = ShapeDefaults.extraSmall,
    val small: CornerRadiusValues = ShapeDefaults.small,
    val medium: CornerRadiusValues = ShapeDefaults.medium,
    val large: CornerRadiusValues = ShapeDefaults.large,
    val extraLarge: CornerRadiusValues = ShapeDefaults.extraLarge
) {
    /**
     * Equality is by value over all five corner sizes, so separate instances with the same values
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shapes) return false

        if (extraSmall != other.extraSmall) return false
        if (small != other.small) return false
        if (medium != other.medium) return false
        if (large != other.large) return false
        if (extraLarge != other.extraLarge) return false

        return true
    }

    /**
     * Uses the same five fields, in the same order, that equals compares. This keeps the hashes of
     * equal instances equal.
     */
    override fun hashCode(): Int {
        var result = extraSmall.hashCode()
        result = 31 * result + small.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + large.hashCode()
        result = 31 * result + extraLarge.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shapes(extraSmall=$extraSmall, small=$small, medium=$medium, large=$large," +
                " extraLarge=$extraLarge)"
    }
}
