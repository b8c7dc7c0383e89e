package unnamed

/**
 * Binary search over the entries' start indices for the entry that holds [itemIndex].
 */
private fun <T> IndexedVector<IndexEntry<T>>.findIndexForItem(itemIndex: Int): Int {
    // An empty vector skips the loop and returns 0. Entries must be sorted by startIndex.
    var lowerBound = 0
    var upperBound = size - 1

    // Check for intervals by nearest half.
    while (lowerBound < upperBound) {
        val sizeCurrentInterval = upperBound - lowerBound

        // Middle point of the current interval.
        val middlePoint = (sizeCurrentInterval / 2) + lowerBound

        val current = this[middlePoint]
        val currentStart = current.startIndex

        when {
            currentStart == itemIndex -> return middlePoint
            currentStart < itemIndex -> {
                // The item lies after the middle point.
                lowerBound = middlePoint + 1
                // The item belongs to the middle entry when it precedes the next entry's start.
                if (itemIndex < this[lowerBound].startIndex) {
                    return middlePoint
                }
            }
            // The item lies before the middle point.
            else -> upperBound = middlePoint - 1
        }
    }

    // Example: starts [0,5,10], item 7. The middle is 1 with start 5, and 7 < 10, so it returns 1.
    return lowerBound
}

internal fun <T> findIndex(v: IndexedVector<IndexEntry<T>>, i: Int): Int =
    v.findIndexForItem(itemIndex = i)
