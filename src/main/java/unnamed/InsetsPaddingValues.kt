/*
 * Adapts WindowInsets to PaddingValues by converting each side's pixel inset to Dp with the stored
 * density. Every side is recomputed on each call rather than cached.
 */
package unnamed

internal class InsetsPaddingValues(
    private val insets: WindowInsets,
    private val density: Density
) : PaddingValues {
    override fun calculateTopPadding(): Dp {
        return with(density) { insets.getTop(density).toDp() }
    }

    /**
     * Left and right also depend on layoutDirection, which is passed through to the insets.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return with(density) { insets.getLeft(density, layoutDirection).toDp() }
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return with(density) { insets.getRight(density, layoutDirection).toDp() }
    }

    override fun calculateBottomPadding(): Dp {
        return with(density) { insets.getBottom(density).toDp() }
    }

    /**
     * Two instances are equal only when both their insets and their density are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValues) return false

        return insets == other.insets &&
                density == other.density
    }

    /**
     * Hashes the same two fields that equals compares, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        return insets.hashCode() * 31 + density.hashCode()
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=$insets, density=$density)"
    }
}
