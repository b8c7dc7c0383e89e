/*
 * Iterable range of chars from start toward endInclusive in non-zero steps, counting down when the
 * step is negative. last is precomputed from the char codes, and iteration is handed to
 * CharProgressionIterator.
 */
package unnamed

open class CharProgression(start: Char, endInclusive: Char, val step: Int) : Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    val first: Char = start

    // The last value actually reached when stepping from start toward endInclusive.
    val last: Char = getProgressionLastElement(start.code, endInclusive.code, step).toChar()

    override fun iterator(): CharIterator {
        return CharProgressionIterator(first, last, step)
    }

    companion object
}
