package unnamed

/**
 * Packs the two boolean state flags into a [PointerProcessResult].
 */
fun packFlags(dispatchedToAPointerInputModifier: Boolean, anyMovementConsumed: Boolean): PointerProcessResult {
    // Bit 0 marks dispatch, bit 1 consumed movement; both give 0b11.
    val flags = (if (dispatchedToAPointerInputModifier) 0b01 else 0) or
            (if (anyMovementConsumed) 0b10 else 0)

    return PointerProcessResult(flags)
}
