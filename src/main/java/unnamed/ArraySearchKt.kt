/*
 * Two integer helpers: a binary search over a sorted IntArray, and a lowest-set-bit finder that
 * halves the width it checks at each step.
 */
package unnamed

internal fun IntArray.binarySearch(value: Int): Int {
    var first = 0
    var last = this.size - 1
    while (first <= last) {
        val i = (first + last) ushr 1
        val middle = this[i]
        when {
            value > middle -> first = i + 1
            value < middle -> last = i - 1
            else -> return i
        }
    }
    // When the value is absent, first is its insertion point. Searching 5 in [1, 3, 7] moves first
    // to 2, so the result is -(2 + 1) = -3.
    return -(first + 1)
}

internal fun indexOfLowestSetBit(value: Long): Int = lowestSetBitIndex(value)

// Index of the lowest set bit, or -1 when no bit is set
internal fun lowestSetBitIndex(bits: Long): Int {
    var value = bits
    var index: Int
    if ((0xffffffffL and value) == 0L) {
        index = 32
        value = value shr 32
    } else {
        index = 0
    }
    if ((0xffffL and value) == 0L) {
        index += 16
        value = value shr 16
    }
    if ((0xffL and value) == 0L) {
        index += 8
        value = value shr 8
    }
    if ((0xfL and value) == 0L) {
        index += 4
        value = value shr 4
    }
    // The low nibble now holds the lowest set bit. For 0x100 the 8-bit test adds 8 and shifts the
    // value to 1, so the result is 8.
    return when {
        (1L and value) != 0L -> index
        (2L and value) != 0L -> index + 1
        (4L and value) != 0L -> index + 2
        (value and 8L) != 0L -> index + 3
        else -> -1
    }
}
