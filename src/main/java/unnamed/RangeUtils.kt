package unnamed

/**
 * Throws an [IllegalArgumentException] when [isPositive] is false.
 */
fun requirePositiveStep(isPositive: Boolean, step: Number) {
    // step only appears in the message; the check depends solely on isPositive.
    require(isPositive) { "Step must be positive, was: $step." }
}

/**
 * Creates a range from this Float value to the specified [that] value.
 */
operator fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> =
    ClosedFloatRange(this, that)
