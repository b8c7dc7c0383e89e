/*
 * Groups small, medium and large corner radius values, which default to 4, 4 and 0 dp.
 */
package unnamed

data class ShapeSet(
        val small: CornerRadiusValues = CornerRadiusFactory.create(4.dp),
        val medium: CornerRadiusValues = CornerRadiusFactory.create(4.dp),
        val large: CornerRadiusValues = CornerRadiusFactory.create(0.dp)
) {
    override fun toString(): String = "Shapes(small=$small, medium=$medium, large=$large)"
}
