package unnamed

/**
 * Binary searches this sorted IntArray between [fromIndex] (inclusive) and [toIndex] (exclusive)
 * for [value]. Returns the index of a match, or -(insertion point) - 1 when there is none.
 */
fun IntArray.binarySearchRange(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midVal = this[mid]
        if (midVal < value) {
            low = mid + 1
        } else if (midVal > value) {
            high = mid - 1
        } else {
            return mid
        }
    }
    return -(low + 1)
}

/** Returns the index of [pos] + 1 in the segment end table, or its insertion point when absent. */
fun SegmentedBuffer.findIndexForPosition(pos: Int): Int {
    val i = segmentEnds().binarySearchRange(pos + 1, 0, segments().size)
    return if (i < 0) i.inv() else i
}
