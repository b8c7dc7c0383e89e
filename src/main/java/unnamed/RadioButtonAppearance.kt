/*
 * Pairs a product color scheme with a state array, and compares and hashes instances by the
 * array's contents instead of its identity.
 */
package unnamed

import mtm.feature.subscriptionchange.ProductColors

internal class RadioButtonAppearance(
    val colorScheme: ProductColors.Scheme,
    val state: IntArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RadioButtonAppearance

        if (colorScheme != other.colorScheme) return false
        // Compares element by element, because == on arrays would compare only the references.
        if (!state.contentEquals(other.state)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colorScheme.hashCode()
        result = 31 * result + state.contentHashCode()
        return result
    }
}
