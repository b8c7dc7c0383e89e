package unnamed

/**
 * Returns the [ComposableLambda] stored in [composer] for [key], creating and storing a new one
 * when nothing has been stored yet, and updates it with [block].
 */
fun rememberComposableLambda(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    composer.y(key)
    val slot = composer.rememberedValue()
    // A new slot holds Composer.Empty. Later calls reuse the stored instance.
    val result = if (slot === Composer.Empty) {
        val value = ComposableLambdaImpl(key, tracked)
        composer.updateRememberedValue(value)
        value
    } else {
        slot as ComposableLambdaImpl
    }
    // Runs on both paths, so the latest block always replaces the previous one.
    result.update(block)
    composer.Q()
    return result
}

/**
 * Creates a new [ComposableLambda] for [key] holding [block].
 */
fun composableLambda(
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    // Not remembered, so each call builds a separate instance.
    val result = ComposableLambdaImpl(key, tracked)
    result.update(block)
    return result
}

// Shifts the bits into the 3-bit field that belongs to the given slot
internal fun slotBits(bits: Int, slot: Int): Int = bits shl ((slot % 10) * 3 + 1)
/**
 * Slot 2 gives 1 shl 7 = 128, and boundBits(2) is 256. Slot 10 wraps to the same field as slot 0.
 */
internal fun changedBits(slot: Int): Int = slotBits(1, slot)
internal fun boundBits(slot: Int): Int = slotBits(2, slot)

/**
 * Returns true if this scope is null, or if both scopes are [RecomposeScopeImpl] and this one
 * is not valid, equals [other] or shares its anchor.
 */
internal fun RecomposeScope?.areEquivalent(other: RecomposeScope): Boolean =
    this == null || (
            this is RecomposeScopeImpl &&
                    other is RecomposeScopeImpl && (
                    !this.r() ||
                            this == other ||
                            this.j() == other.j()
                    )
            )
