/*
 * Offers a factory and combinators for padding values, each returning a new wrapper object built
 * from its arguments, so results such as a plus b minus c can be chained.
 */
package unnamed

fun create(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
): PaddingValues {
    // Arguments are passed in left, top, right, bottom order.
    return AbsolutePaddingValues(left, top, right, bottom)
}

operator fun PaddingValues.plus(insets: PaddingValues): PaddingValues {
    return SumPaddingValues(this, insets)
}

fun Insets.asInsets(): PaddingValues {
    return InsetsWrapper(this)
}

fun WindowInsets.withDensity(density: Density): PaddingValues {
    return InsetsPaddingValues(this, density)
}

operator fun PaddingValues.minus(insets: PaddingValues): PaddingValues {
    return IntrinsicSizeDifference(this, insets)
}

fun PaddingValues.only(sides: Insets.Sides): PaddingValues {
    return OnlyPaddingValues(this, sides)
}

fun PaddingValues.max(insets: PaddingValues): PaddingValues {
    return MaxIntrinsicMeasurable(this, insets)
}
