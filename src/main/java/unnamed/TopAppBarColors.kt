/*
 * Holds five top app bar colors as Long values and blends the container color by scroll progress.
 * equals and hashCode compare and hash each field through ColorValues.
 */
package unnamed

import androidx.compose.runtime.Composable

class TopAppBarColors(
    val containerColor: Long,
    val scrolledContainerColor: Long,
    val navigationIconContentColor: Long,
    val titleContentColor: Long,
    val actionIconContentColor: Long
) {
    /**
     * The fraction passes through the standard easing before ColorMath.lerp, so the blend from
     * containerColor toward scrolledContainerColor follows the eased curve, not the raw fraction.
     */
    @Composable
    fun containerColorFor(scrollFraction: Float): Long = ColorMath.lerp(containerColor, scrolledContainerColor, Easings.standard().transform(scrollFraction))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopAppBarColors) return false

        if (!ColorValues.areEqual(containerColor, other.containerColor)) return false
        if (!ColorValues.areEqual(scrolledContainerColor, other.scrolledContainerColor)) return false
        if (!ColorValues.areEqual(navigationIconContentColor, other.navigationIconContentColor)) return false
        if (!ColorValues.areEqual(titleContentColor, other.titleContentColor)) return false
        if (!ColorValues.areEqual(actionIconContentColor, other.actionIconContentColor)) return false

        return true
    }

    /**
     * Combines the five field hashes with factor 31 in declaration order, matching the fields that
     * equals checks.
     */
    override fun hashCode(): Int {
        var result = ColorValues.hash(containerColor)
        result = 31 * result + ColorValues.hash(scrolledContainerColor)
        result = 31 * result + ColorValues.hash(navigationIconContentColor)
        result = 31 * result + ColorValues.hash(titleContentColor)
        result = 31 * result + ColorValues.hash(actionIconContentColor)
        return result
    }
}
